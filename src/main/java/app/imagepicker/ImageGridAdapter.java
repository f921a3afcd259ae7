/*
 * Backs the photo grid: an optional camera cell at position 0, followed by one cell per image.
 * With the camera shown, every image sits one position later, so image i is at position i + 1. The
 * selection list is the picker's own list, so check marks, order numbers and masks follow whatever
 * the picker holds. Thumbnail taps go to ImageClickListener, and in multi-select mode check-area
 * taps go to CheckClickListener. The camera cell asks for the camera permission and starts a
 * capture whose output file is kept on the picker.
 */
package app.imagepicker;

import android.Manifest;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wejoy.weparty.R;
import com.talvavia.weparty.thirdInternalLib.imagepicker.bean.ImageItem;
import com.talvavia.weparty.thirdInternalLib.imagepicker.ui.ImageGridActivity;
import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;

import java.util.ArrayList;

import app.chat.ToastUtil;
import app.svga.audio.AppUtils;
import app.util3.PhotoFiles;
import app.util4.PermissionUtil;
import imagepicker.ImagePicker;

public final class ImageGridAdapter extends BaseAdapter {
    public final int mItemSize;
    public final ImagePicker imagePicker;
    public final ImageGridActivity activity;
    public final boolean showCamera;
    /**
     * Same list object as the picker's selection, not a copy.
     */
    public final ArrayList<ImageItem> selectedImages;
    public final ArrayList<ImageItem> images = new ArrayList<>();
    /**
     * Taps only reach a listener that is an ImageGridActivity, since ImageClickListener casts it
     * to one.
     */
    public OnImageSelectListener listener;

    /**
     * Copies the given items into this adapter's own list, so later changes to the caller's list
     * are not seen. Null just empties the grid, and the grid is redrawn in both cases.
     */
    public void setImages(ArrayList<ImageItem> images) {
        this.images.clear();
        if (images != null) {
            this.images.addAll(images);
        }
        notifyDataSetChanged();
    }

    public ImageGridAdapter(ImageGridActivity activity) {
        this.activity = activity;
        // Runs before the other fields are set; with an empty list there is nothing to draw yet.
        setImages(null);
        mItemSize = AppUtils.computeSpanWidth(activity);
        imagePicker = ImagePicker.getInstance();
        // The camera cell is shown exactly when the picker's showCamera is set.
        showCamera = imagePicker.showCamera;
        selectedImages = imagePicker.selectedImages;
    }

    @Override
    public int getViewTypeCount() {
        // Two cell kinds: 0 for the camera and 1 for an image, matching getItemViewType.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return (showCamera && position == 0) ? 0 : 1;
    }

    @Override
    public int getCount() {
        // One extra cell for the camera, so 10 images give 11 cells.
        return showCamera ? images.size() + 1 : images.size();
    }

    @Override
    public Object getItem(int position) {
        if (showCamera) {
            if (position == 0) {
                // The camera cell has no image behind it.
                return null;
            }
            return images.get(position - 1);
        } else {
            return images.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            // The camera cell is built fresh on every call and never reuses convertView. Its null
            // tag keeps it from being read as an image cell's holder.
            convertView = LayoutInflater.from(activity).inflate(R.layout.lqr_item_grid_camera, parent, false);
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemSize));
            convertView.setTag(null);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The permission outcome arrives as a Boolean through onNext, and only true
                    // goes on to start a capture.
                    PermissionUtil.requestWithRationale(activity, Manifest.permission.CAMERA, "ShowSelectPicCameraStoragePermission",
                            activity.getString(R.string.permission_can_not_select_pic_camera),
                            activity.getString(R.string.permission_can_not_select_pic_camera_permission_tips)
                    ).subscribe(new ObserverAdapter() {
                        @Override
                        public void onNext(Object aBoolean) {
                            if ((boolean) aBoolean) {
                                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                boolean canTakePhoto;
                                try {
                                    // Capture is tried if some app can handle the capture intent
                                    // or the device reports any camera. An exception while asking
                                    // counts as no camera.
                                    canTakePhoto = intent.resolveActivity(activity.getPackageManager()) != null
                                            || activity.getPackageManager().hasSystemFeature("android.hardware.camera.any");
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                    canTakePhoto = false;
                                }
                                if (canTakePhoto) {
                                    PhotoFiles.PhotoResult photoFile = PhotoFiles.createImageOutput(activity, null);
                                    // This is assigned before the null check, so a failed file
                                    // creation also clears any earlier photo output.
                                    imagePicker.cropCallback = photoFile;
                                    if (photoFile == null) {
                                        ToastUtil.showToast("Open camera error.(Create file error)");
                                    } else {
                                        // The camera app writes the photo to this URI, which is
                                        // why read and write grants on it are added.
                                        intent.putExtra("output", photoFile.uri);
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                        // The captured photo comes back to the activity's result
                                        // handling under request code 1001.
                                        activity.startActivityForResult(intent, 1001);
                                    }
                                }
                            }
                        }
                    });
                }
            });
        } else {
            GridViewHolder holder;
            // A new image cell gets the fixed cell height and a holder stored in its tag; a
            // recycled cell reuses that holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.lqr_item_grid_image, parent, false);
                convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemSize));
                holder = new GridViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (GridViewHolder) convertView.getTag();
            }
            ImageItem imageItem;
            // Maps the grid position back to the image list by removing the camera offset.
            imageItem = showCamera ? position == 0 ? null : images.get(position - 1) : images.get(position);
            // Listeners are rebuilt on every bind because a recycled holder now shows a different
            // position and image.
            View.OnClickListener clickListener = new ImageClickListener(position, holder, this, imageItem);
            holder.thumb.setOnClickListener(clickListener);
            if (imagePicker.multiMode) {
                // In single-select mode the check area acts the same as a thumbnail tap.
                clickListener = new CheckClickListener(position, holder, this, imageItem);
            }
            holder.checkLayout.setOnClickListener(clickListener);
            if (imagePicker.multiMode) {
                holder.checkBox.setVisibility(View.VISIBLE);
                boolean checked = selectedImages.contains(imageItem);
                holder.checkBox.setSelected(checked);
                // Shows the 1-based pick order, so the third image picked shows 3. Unpicked cells
                // show no text.
                holder.checkBox.setText(checked ? String.valueOf(imagePicker.selectedImages.indexOf(imageItem) + 1) : "");
                // Once the limit is reached, unpicked cells get one mask color to show they can no
                // longer be picked. Picked cells get another color, and all other cells get no
                // mask.
                if (!checked && selectedImages.size() >= imagePicker.selectLimit) {
                    holder.mask.setVisibility(View.VISIBLE);
                    holder.mask.setBackgroundColor(0xa0ffffff);
                } else if (checked) {
                    holder.mask.setBackgroundColor(0x64000000);
                    holder.mask.setVisibility(View.VISIBLE);
                } else {
                    holder.mask.setVisibility(View.GONE);
                }
            } else {
                holder.checkBox.setVisibility(View.GONE);
                holder.mask.setVisibility(View.GONE);
            }
            imagePicker.imageLoader.load(imageItem.getUri(), holder.thumb, mItemSize, mItemSize);
        }
        return convertView;
    }

    public final class GridViewHolder {
        public final ImageView thumb;
        public final View mask;
        public final TextView checkBox;
        public final View checkLayout;
        public final View itemView;

        public GridViewHolder(View itemView) {
            this.itemView = itemView;
            thumb = (ImageView) itemView.findViewById(R.id.iv_thumb);
            mask = itemView.findViewById(R.id.mask);
            checkBox = (TextView) itemView.findViewById(R.id.cb_check);
            checkLayout = itemView.findViewById(R.id.layout_check);
            // The check area is a square of half the cell size, so a 300 px cell gets a 150 by 150
            // px tap area.
            checkLayout.getLayoutParams().width = mItemSize / 2;
            checkLayout.getLayoutParams().height = mItemSize / 2;
        }
    }

    /**
     * Declares no methods; it only gives the listener field its type.
     */
    public interface OnImageSelectListener {
    }
}
