/*
 * Click handler that slides the image-folder list up by its own height and then hides it, with
 * AnimatorVisibilityListener handling visibility. listener holds the folder-selection callback
 * that ImageFolderItemClickListener reads.
 */
package app.imagepicker2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.ListView;

import app.imagepicker.FolderAdapter;

/**
 * 图片文件夹
 */
public final class DropdownToggleListener implements View.OnClickListener {

    public final ListView listView;
    public final BaseAdapter adapter;
    public FolderSelectionCallback listener;

    public DropdownToggleListener(ListView listView, FolderAdapter folderAdapter) {
        this.listView = listView;
        this.adapter = folderAdapter;
    }


    @Override
    public void onClick(View view) {
        this.toggle();
    }

    // 向上滑出并隐藏图片文件夹列表
    public void toggle() {
        float startY = 0;//开始的坐标
        // The list moves from 0 to minus its height, e.g. a 600 px list ends at translationY -600;
        // the direction never changes, so toggle() only hides.
        float endY = -listView.getHeight();//结束的坐标
        ObjectAnimator translationAnim = ObjectAnimator
                .ofFloat(listView, "translationY", startY, endY);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(300L);
        animSet.play(translationAnim);
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());//匀加速再减速
        animSet.addListener(new AnimatorVisibilityListener(this));
        animSet.start();
    }

    public interface FolderSelectionCallback {
    }

}
