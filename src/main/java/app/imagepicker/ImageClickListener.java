/*
 * Forwards a tap on a grid thumbnail to the adapter's listener, passing the image and its grid
 * position. With no listener set, the tap is ignored.
 */
package app.imagepicker;

import android.view.View;

import com.talvavia.weparty.thirdInternalLib.imagepicker.bean.ImageItem;
import com.talvavia.weparty.thirdInternalLib.imagepicker.ui.ImageGridActivity;

public final class ImageClickListener implements View.OnClickListener {
    public void onClick(View view) {
        // Single-select and multi-select behave the same here: only a missing listener stops the
        // call. The listener must be an ImageGridActivity, since it is cast to one.
        if (!adapter.imagePicker.multiMode) {
            if (adapter.listener == null) {
                return;
            }
        } else if (adapter.listener == null) {
            return;
        }
        ((ImageGridActivity) adapter.listener).onImageItemSelected(item, position);
    }


    public ImageClickListener(int position, ImageGridAdapter.GridViewHolder holder, ImageGridAdapter adapter, ImageItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    private final ImageGridAdapter adapter;
    private final ImageGridAdapter.GridViewHolder holder;
    private final ImageItem item;
    private final int position;

}
