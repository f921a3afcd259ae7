/*
 * Copies the items passed in the intent into one list shared by the pager adapter, the index text
 * and the save action, with currentPosition kept in step by the page listener. Saving runs
 * SaveImageTask off the main thread and reports the outcome with a toast.
 */
package com.talvavia.weparty.thirdInternalLib.pictureView;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.talvavia.weparty.thirdInternalLib.rxjava.SingleObserverAdapter;
import com.wejoy.weparty.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.ToastUtil;
import app.storage.SaveImageTask;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.schedulers.Schedulers;
import scheduler.android.AndroidSchedulers;

/**
 * The chat's picture viewer: pages through the pictures given in "extra_image_items", starting at
 * "extra_image_position". A tap closes it; the download button saves the shown picture to the
 * gallery.
 */
public class ImagePreviewDownloadActivity extends AppCompatActivity {
    public final ArrayList<IImageViewItem> items = new ArrayList<>();
    public ViewPager viewPager;
    public TextView indexView;
    public int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview_download);
        // A missing extra leaves the list empty rather than failing.
        List<IImageViewItem> extraItems = (List<IImageViewItem>) getIntent().getSerializableExtra("extra_image_items");
        if (extraItems != null) {
            items.addAll(extraItems);
        }
        currentPosition = getIntent().getIntExtra("extra_image_position", 0);
        viewPager = findViewById(R.id.vp_preview);
        indexView = findViewById(R.id.tv_preview_index);
        ImageView downloadView = findViewById(R.id.iv_preview_download);
        // finish serves as the ViewClickListener, so a tap on any page closes the viewer.
        viewPager.setAdapter(new PreviewAdapter(items, this::finish));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                updateIndex();
            }
        });
        // No page change happens for position 0, so updateIndex is also called directly.
        viewPager.setCurrentItem(currentPosition, false);
        updateIndex();
        downloadView.setOnClickListener(view -> saveCurrent());
    }

    public void updateIndex() {
        indexView.setText((currentPosition + 1) + "/" + items.size());
    }

    /**
     * Downloads the shown picture's url into the gallery; a picture with no remote url is not
     * saved.
     */
    public void saveCurrent() {
        // Guards against an index outside the list, such as on an empty list.
        if (currentPosition < 0 || currentPosition >= items.size()) {
            return;
        }
        String url = items.get(currentPosition).getPhotoUrl();
        // Local-only pictures have no url and cannot be saved this way.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToastRes(R.string.save_failed);
            return;
        }
        // The download runs on the io scheduler and the result comes back on the main thread,
        // where the toasts are shown.
        new SingleCreate<Boolean>(new SaveImageTask(url, ".jpg"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.getMainScheduler())
                .subscribe(new SingleObserverAdapter<Boolean>() {
                    @Override
                    public void onSuccess(Boolean saved) {
                        ToastUtil.showToastRes(R.string.saved);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToastRes(R.string.save_failed);
                    }
                });
    }
}
