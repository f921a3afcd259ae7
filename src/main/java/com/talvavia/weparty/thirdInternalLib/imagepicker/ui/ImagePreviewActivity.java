/*
 * Fills a snapshot list of pictures once in onCreate, from the picker's selection or its current
 * album, then drives a pager, a selection strip and a check box from it. The pager's page-change
 * listener and the strip share currentPosition through updatePreview, which must run after every
 * position change. Selection changes go through the ImagePicker singleton, so the picker, strip
 * and other screens see the same selection list.
 */
package com.talvavia.weparty.thirdInternalLib.imagepicker.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.talvavia.weparty.thirdInternalLib.imagepicker.bean.ImageItem;
import com.wejoy.weparty.R;

import java.util.ArrayList;

import app.chat.ToastUtil;
import app.imagepicker.PreviewAdapter2;
import imagepicker.ImagePicker;

/**
 * Large preview of the picker's pictures: those of the shown album from "extra_image_position", or
 * the selected ones. The strip below shows the selection and moves the pager; the check box selects
 * the shown picture; done ends the pick with RESULT_OK.
 */
public class ImagePreviewActivity extends AppCompatActivity {
    /**
     * Index of the first picture to show; onCreate clamps it into the list's range.
     */
    public static final String EXTRA_POSITION = "extra_image_position";
    /**
     * When true the pages are the selected pictures, otherwise the pictures of the picker's
     * current album.
     */
    public static final String EXTRA_PREVIEW_SELECTED = "extra_preview_selected";

    public ImagePicker imagePicker;
    /**
     * A copy taken at creation, so deselecting a picture in selected mode keeps its page and the
     * page count stays fixed.
     */
    public final ArrayList<ImageItem> imageItems = new ArrayList<>();
    public int currentPosition;
    public ViewPager viewPager;
    public PreviewAdapter2 previewAdapter;
    public TextView titleView;
    public CheckBox selectBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        imagePicker = ImagePicker.getInstance();
        if (getIntent().getBooleanExtra(EXTRA_PREVIEW_SELECTED, false)) {
            imageItems.addAll(imagePicker.selectedImages);
        } else if (imagePicker.imageFolders != null && !imagePicker.imageFolders.isEmpty()) {
            imageItems.addAll(imagePicker.getCurrentImages());
        }
        // Ending here, before any view is looked up, keeps the later get(currentPosition) calls
        // from running on an empty list.
        if (imageItems.isEmpty()) {
            finish();
            return;
        }
        // Clamps the requested index, e.g. 7 with five pictures gives 4 and -2 gives 0.
        currentPosition = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_POSITION, 0), imageItems.size() - 1));

        titleView = findViewById(R.id.tv_preview_title);
        selectBox = findViewById(R.id.cb_preview_select);
        viewPager = findViewById(R.id.vp_image_preview);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageItems.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Each page gets its own ImageView and load; pages are not reused, and destroyItem
                // drops them.
                Glide.with(imageView).load(imageItems.get(position).getUri()).into(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePreview(position);
            }
        });

        RecyclerView strip = findViewById(R.id.rv_preview_selected);
        strip.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The strip lists the picker's selection, not imageItems, so its length can differ from
        // the pager's.
        previewAdapter = new PreviewAdapter2(this, imagePicker.selectedImages);
        // Set before the adapter is attached so the first bind already marks the shown picture.
        previewAdapter.selectedItem = imageItems.get(currentPosition);
        strip.setAdapter(previewAdapter);

        selectBox.setOnClickListener(view -> toggleSelection());
        findViewById(R.id.iv_preview_back).setOnClickListener(view -> finish());
        findViewById(R.id.tv_preview_done).setOnClickListener(view -> {
            // Done with nothing selected picks the shown picture.
            if (imagePicker.selectedImages.isEmpty()) {
                imagePicker.updateSelection(currentPosition, imageItems.get(currentPosition), true);
            }
            setResult(RESULT_OK);
            finish();
        });
        // For position 0 the pager does not change page, so onPageSelected does not fire; the
        // explicit updatePreview call below sets the title and box in every case.
        viewPager.setCurrentItem(currentPosition, false);
        updatePreview(currentPosition);
    }

    /**
     * Shows the picture at position as the current one: title, check box and strip mark.
     */
    public void updatePreview(int position) {
        currentPosition = position;
        ImageItem item = imageItems.get(position);
        titleView.setText((position + 1) + "/" + imageItems.size());
        selectBox.setChecked(imagePicker.selectedImages.contains(item));
        previewAdapter.selectedItem = item;
        // Redraws the whole strip so the mark moves off the previous picture.
        previewAdapter.notifyDataSetChanged();
    }

    public void toggleSelection() {
        ImageItem item = imageItems.get(currentPosition);
        boolean selected = imagePicker.selectedImages.contains(item);
        // The limit only stops adding; removing always goes through. E.g. with a limit of 9 and
        // nine selected, tapping an unselected picture shows the tip.
        if (!selected && imagePicker.selectedImages.size() >= imagePicker.selectLimit) {
            ToastUtil.showToast(getString(R.string.lqr_limit_tips, imagePicker.selectLimit));
            // The click has already ticked the box before this listener runs, so it is unticked
            // again to match the unchanged selection.
            selectBox.setChecked(false);
            return;
        }
        imagePicker.updateSelection(currentPosition, item, !selected);
        // Re-reads the selection so the box and strip show the result of updateSelection.
        updatePreview(currentPosition);
    }
}
