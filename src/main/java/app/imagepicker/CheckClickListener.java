/*
 * Handles taps on a grid cell's check area in multi-select mode. It refuses a new pick once the
 * picker's limit is reached, and otherwise toggles the cell's image in the picker's selection.
 * Position, holder, adapter and item are fixed when the listener is built during a bind.
 */
package app.imagepicker;

import android.view.View;

import com.wejoy.weparty.R;
import com.talvavia.weparty.thirdInternalLib.imagepicker.bean.ImageItem;

import app.chat.ToastUtil;

public final class CheckClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Only an unchecked cell is blocked. With a limit of 9 and 9 images picked, a checked cell
        // can still be tapped to unpick it.
        int maxSelectNum = adapter.imagePicker.selectLimit;
        if (!holder.checkBox.isSelected() && adapter.selectedImages.size() >= maxSelectNum) { //如果是多选，已经选满了，就不能选了
            ToastUtil.showToast(String.format(adapter.activity.getString(R.string.lqr_limit_tips), maxSelectNum));
            return;
        }
        // The new state is the inverse of what the check box shows now, so it relies on the last
        // bind having set the check box from the selection.
        adapter.imagePicker.updateSelection(position, item, !holder.checkBox.isSelected());
    }

    public CheckClickListener(int position, ImageGridAdapter.GridViewHolder holder, ImageGridAdapter adapter, ImageItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    private final ImageGridAdapter adapter;
    private final ImageGridAdapter.GridViewHolder holder;
    private final int position;
    private final ImageItem item;

}
