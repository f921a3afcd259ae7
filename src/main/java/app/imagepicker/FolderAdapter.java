/*
 * Backs a list of image folders, one row per entry in folders. Each row shows the folder name, its
 * image count, a cover thumbnail, and a check mark on the row whose index equals lastSelected.
 * Callers fill folders and set lastSelected directly, then refresh the list. Rows are recycled
 * through a ViewHolder kept in each row's tag.
 */
package app.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wejoy.weparty.R;
import com.talvavia.weparty.thirdInternalLib.imagepicker.bean.ImageFolder;

import java.util.ArrayList;

import app.svga.audio.AppUtils;
import imagepicker.ImagePicker;

public final class FolderAdapter extends BaseAdapter {

    public final Activity mContext;
    public final LayoutInflater mInflater;
    public final int mImageSize;
    /**
     * Index of the folder marked as chosen, starting at the first row. A change shows only after
     * the list binds its rows again.
     */
    public int lastSelected = 0;
    public final ImagePicker imagePicker;
    public final ArrayList<ImageFolder> folders = new ArrayList<>();

    public FolderAdapter(Activity activity) {
        this.mContext = activity;
        folders.clear();
        imagePicker = ImagePicker.getInstance();
        // Used as both the width and the height when loading each folder's cover.
        mImageSize = AppUtils.computeSpanWidth(activity);
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row builds its ViewHolder, which stores itself as the row's tag. A recycled row
        // gets that same holder back through getTag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.lqr_item_grid_folder_list, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageFolder imageFolder = folders.get(position);
        holder.tvFolderName.setText(imageFolder.name);
        holder.tvImageCount.setText(mContext.getString(R.string.lqr_folder_image_count, imageFolder.images.size()));
        // Each folder must have a non-null cover for this load.
        imagePicker.imageLoader.load(imageFolder.cover.getUri(), holder.ivCover, mImageSize, mImageSize);
        // Both branches set visibility because a recycled row may still carry the mark from
        // another folder.
        if (lastSelected == position) {
            holder.ivCheck.setVisibility(View.VISIBLE);
        } else {
            holder.ivCheck.setVisibility(View.GONE);
        }
        return convertView;
    }

    public final class ViewHolder {
        public final ImageView ivCover;
        public final TextView tvFolderName;
        public final TextView tvImageCount;
        public final ImageView ivCheck;

        public ViewHolder(View view) {
            ivCover = (ImageView) view.findViewById(R.id.iv_cover);
            tvFolderName = (TextView) view.findViewById(R.id.tv_folder_name);
            tvImageCount = (TextView) view.findViewById(R.id.tv_image_count);
            ivCheck = (ImageView) view.findViewById(R.id.iv_folder_check);
            view.setTag(this);
        }
    }
}
