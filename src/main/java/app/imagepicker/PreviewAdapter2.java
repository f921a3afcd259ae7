/*
 * Backs the preview screen's thumbnail strip, one cell per image. A check mark shows only on the
 * cell whose image equals selectedItem. Tapping a thumbnail hands its image to
 * PreviewClickListener, which reaches the preview activity through the holder's getAdapter.
 */
package app.imagepicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.wejoy.weparty.R;
import com.talvavia.weparty.thirdInternalLib.imagepicker.bean.ImageItem;
import com.talvavia.weparty.thirdInternalLib.imagepicker.ui.ImagePreviewActivity;

import java.util.ArrayList;

import imagepicker.ImagePicker;

public final class PreviewAdapter2 extends RecyclerView.Adapter<PreviewAdapter2.PreviewViewHolder> {
    /**
     * Replaced in the constructor by the caller's list, which is held as given rather than copied.
     */
    public ArrayList<ImageItem> images = new ArrayList<>();
    /**
     * Must be set before any cell binds, since binding calls equals on it.
     */
    public ImageItem selectedItem = null;
    public final ImagePreviewActivity activity;
    public int thumbSize = 120;

    public PreviewAdapter2(ImagePreviewActivity activity, ArrayList<ImageItem> images) {
        this.images = images;
        this.activity = activity;
        // The default of 120 is always replaced here by a dimension resource. That value is used
        // as both the width and the height of each thumbnail load.
        thumbSize = activity.getResources().getDimensionPixelSize(R.dimen.qb_px_60);
    }

    @Override
    public PreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PreviewViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lqr_item_preview_list, parent, false));
    }

    @Override
    public void onBindViewHolder(PreviewViewHolder holder, int position) {
        holder.bindData(images.get(position), selectedItem.equals(images.get(position)));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public final class PreviewViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumb;

        public final ImageView checkMark;

        public PreviewViewHolder(View itemView) {
            super(itemView);
            checkMark = (ImageView) itemView.findViewById(R.id.iv_cover);
            thumb = (ImageView) itemView.findViewById(R.id.image);
        }

        public PreviewAdapter2 getAdapter() {
            return PreviewAdapter2.this;
        }

        void bindData(ImageItem imageItem, boolean isSelected) {
            checkMark.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            ImagePicker.getInstance().imageLoader.load(imageItem.getUri(), thumb, thumbSize, thumbSize);
            // A new listener on each bind ties the tap to the image this recycled cell now shows.
            thumb.setOnClickListener(new PreviewClickListener(this, imageItem));
        }
    }

}
