/*
 * Handles a tap on a folder in the image picker's folder list: marks the folder selected, stores
 * its index in the picker, hides the list, shows the folder's images and name, and scrolls the
 * grid to the top. Every step goes through the hosting ImageGridActivity reached via the owner's
 * listener.
 */
package app.imagepicker2;

import android.view.View;
import android.widget.AdapterView;

import app.imagepicker.FolderAdapter;

import com.wejoy.weparty.R;
import com.talvavia.weparty.thirdInternalLib.imagepicker.bean.ImageFolder;
import com.talvavia.weparty.thirdInternalLib.imagepicker.ui.ImageGridActivity;

/**
 * 图片文件夹选择
 */
public final class ImageFolderItemClickListener implements AdapterView.OnItemClickListener {

    public final DropdownToggleListener owner;

    public ImageFolderItemClickListener(DropdownToggleListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Does nothing until a listener is set. The listener must be the hosting ImageGridActivity.
        DropdownToggleListener.FolderSelectionCallback lis = owner.listener;
        if (lis != null) {
            ImageGridActivity imgA = (ImageGridActivity) lis;
            FolderAdapter folderAdapter = imgA.folderAdapter;
            // Redraws the folder list only when the selection changes; tapping folder 2 twice
            // refreshes it once.
            if (folderAdapter.lastSelected != i) {
                folderAdapter.lastSelected = i;
                folderAdapter.notifyDataSetChanged();
            }

            imgA.imagePicker.currentFolderIndex = i;
            imgA.folderButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lqr_icon_arrow_down, 0);
            imgA.folderListToggle.toggle();//隐藏文件夹列表
            ImageFolder selectFolder = (ImageFolder) adapterView.getAdapter().getItem(i);
            // A null item leaves the grid and button text unchanged, but the list is still hidden
            // and the grid still scrolls up.
            if (selectFolder != null) {
                imgA.imageGridAdapter.setImages(selectFolder.images);
                //修改当前文件夹的名称
                imgA.folderButton.setText(selectFolder.name);
            }
            //图片列表滚动到顶部
            imgA.imageGrid.smoothScrollToPosition(0);
        }
    }
}
