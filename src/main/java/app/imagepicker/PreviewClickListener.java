/*
 * Moves the preview to the tapped thumbnail's image. It looks the image up in the activity's image
 * list and, if found, either jumps the pager there or refreshes the page already shown.
 */
package app.imagepicker;

import android.view.View;

import com.talvavia.weparty.thirdInternalLib.imagepicker.bean.ImageItem;
import com.talvavia.weparty.thirdInternalLib.imagepicker.ui.ImagePreviewActivity;

public final class PreviewClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        ImagePreviewActivity activity = holder.getAdapter().activity;
        int position = activity.imageItems.indexOf(item);
        // An image missing from the list gives -1 and the tap is ignored.
        if (position >= 0) {
            // The jump to another page is not animated. For the page already shown, the pager is
            // left alone and updatePreview is called directly.
            if (position != activity.currentPosition) {
                activity.viewPager.setCurrentItem(position, false);
            } else {
                activity.updatePreview(position);
            }
        }
    }


    public PreviewClickListener(PreviewAdapter2.PreviewViewHolder holder, ImageItem item) {
        this.holder = holder;
        this.item = item;
    }

    private final PreviewAdapter2.PreviewViewHolder holder;
    private final ImageItem item;

}
