/*
 * Lists the device's images from the media store, grouped by album, and lets the user pick from
 * them. The picker state is the shared ImagePicker singleton: the selection, the folders, the mode
 * and the limit. The preview screen changes the same state. While the activity lives it is
 * registered as a selection listener, so changes made anywhere refresh the grid and the done
 * label. Images load on the io scheduler and are shown on the main thread. Every exit with a
 * result goes through returnResult.
 */
package com.talvavia.weparty.thirdInternalLib.imagepicker.ui;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talvavia.weparty.thirdInternalLib.imagepicker.bean.ImageFolder;
import com.talvavia.weparty.thirdInternalLib.imagepicker.bean.ImageItem;
import com.talvavia.weparty.thirdInternalLib.rxjava.SingleObserverAdapter;
import com.wejoy.weparty.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.imagepicker.FolderAdapter;
import app.imagepicker.ImageGridAdapter;
import app.imagepicker2.DropdownToggleListener;
import app.imagepicker2.ImageFolderItemClickListener;
import imagepicker.ImagePicker;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import scheduler.android.AndroidSchedulers;

/**
 * The picker's grid: the device's images, newest first, by album (the first album holds them all),
 * with the camera cell when the picker shows it. The selection is ImagePicker's; it goes back to the
 * caller as "extra_result_items" (request code 1000) on done, after a photo, or at once in single
 * mode.
 */
public class ImageGridActivity extends AppCompatActivity implements ImageGridAdapter.OnImageSelectListener,
        ImagePicker.SelectionListener, DropdownToggleListener.FolderSelectionCallback {
    public static final int REQUEST_CAMERA = 1001;
    public static final int REQUEST_PREVIEW = 1003;

    public ImagePicker imagePicker;
    public GridView imageGrid;
    public ImageGridAdapter imageGridAdapter;
    public ListView folderList;
    public FolderAdapter folderAdapter;
    public DropdownToggleListener folderListToggle;
    public TextView folderButton;
    public TextView doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        imagePicker = ImagePicker.getInstance();
        // Each pick starts from an empty selection.
        imagePicker.selectedImages.clear();
        // The folder index restarts at 0, the all-images folder that loadImages shows first.
        imagePicker.currentFolderIndex = 0;
        // The singleton keeps its listeners, so onDestroy must remove this activity again or the
        // list would keep holding a finished activity.
        if (imagePicker.selectionListeners == null) {
            imagePicker.selectionListeners = new ArrayList();
        }
        imagePicker.selectionListeners.add(this);

        imageGrid = findViewById(R.id.gv_images);
        imageGridAdapter = new ImageGridAdapter(this);
        imageGridAdapter.listener = this;
        imageGrid.setAdapter(imageGridAdapter);

        folderList = findViewById(R.id.lv_folders);
        folderAdapter = new FolderAdapter(this);
        folderList.setAdapter(folderAdapter);
        folderListToggle = new DropdownToggleListener(folderList, folderAdapter);
        folderListToggle.listener = this;
        folderList.setOnItemClickListener(new ImageFolderItemClickListener(folderListToggle));

        folderButton = findViewById(R.id.tv_grid_folder);
        folderButton.setOnClickListener(view -> {
            if (folderList.getVisibility() == View.VISIBLE) {
                folderListToggle.toggle();
            } else {
                // The translation is reset before showing, so the list appears at its laid-out
                // position whatever offset it was left with.
                folderList.setTranslationY(0);
                folderList.setVisibility(View.VISIBLE);
            }
        });
        doneButton = findViewById(R.id.tv_grid_done);
        doneButton.setOnClickListener(view -> {
            // With nothing selected, done and preview do nothing.
            if (!imagePicker.selectedImages.isEmpty()) {
                returnResult();
            }
        });
        findViewById(R.id.tv_grid_preview).setOnClickListener(view -> {
            if (!imagePicker.selectedImages.isEmpty()) {
                Intent intent = new Intent(this, ImagePreviewActivity.class);
                intent.putExtra(ImagePreviewActivity.EXTRA_PREVIEW_SELECTED, true);
                startActivityForResult(intent, REQUEST_PREVIEW);
            }
        });
        findViewById(R.id.iv_grid_back).setOnClickListener(view -> finish());
        // Called before the images load, so in multi mode the label shows 0 of the limit from the
        // start.
        updateDoneButton();
        loadImages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imagePicker.selectionListeners != null) {
            imagePicker.selectionListeners.remove(this);
        }
    }

    /**
     * Reads the device's images from the media store on the io scheduler, then shows them.
     */
    public void loadImages() {
        // onSuccess publishes the folders to the picker, refills the folder list and shows the
        // first folder's images, or null when there are no folders.
        Single.fromCallable(this::queryFolders)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.getMainScheduler())
                .subscribe(new SingleObserverAdapter<List<ImageFolder>>() {
                    @Override
                    public void onSuccess(List<ImageFolder> folders) {
                        imagePicker.imageFolders = folders;
                        folderAdapter.folders.clear();
                        folderAdapter.folders.addAll(folders);
                        folderAdapter.notifyDataSetChanged();
                        imageGridAdapter.setImages(folders.isEmpty() ? null : folders.get(0).images);
                    }
                });
    }

    public List<ImageFolder> queryFolders() {
        ArrayList<ImageFolder> folders = new ArrayList<>();
        ImageFolder all = new ImageFolder();
        all.name = getString(R.string.lqr_all_images);
        // The cursor is sorted newest first and LinkedHashMap keeps insertion order. Albums
        // therefore follow the date of their newest image, and each album's cover is the first
        // item met, its newest image.
        LinkedHashMap<String, ImageFolder> albums = new LinkedHashMap<>();
        Uri content = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The cursor indexes 0 to 3 used below follow this column order, so reordering the columns
        // breaks the reads.
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT};
        try (Cursor cursor = getContentResolver().query(content, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                ImageItem item = new ImageItem(ContentUris.withAppendedId(content, cursor.getLong(0)));
                // The media store may report 0 for an unknown size; ImageItem.checkImageSize can
                // read it from the picture later.
                item.width = cursor.getInt(2);
                item.height = cursor.getInt(3);
                all.images.add(item);
                String albumName = cursor.getString(1);
                // An image with no album name appears only in the all-images folder.
                if (albumName != null) {
                    ImageFolder album = albums.get(albumName);
                    if (album == null) {
                        album = new ImageFolder();
                        album.name = albumName;
                        album.cover = item;
                        albums.put(albumName, album);
                    }
                    album.images.add(item);
                }
            }
        } catch (Throwable e) {
            // No permission or no media store: the grid stays empty.
            e.printStackTrace();
        }
        // A device with no readable images gives an empty list, not an empty all-images folder.
        // For example, 3 Camera and 2 Screenshots images give All(5), then the two albums.
        if (!all.images.isEmpty()) {
            all.cover = all.images.get(0);
            folders.add(all);
            folders.addAll(albums.values());
        }
        return folders;
    }

    /**
     * A tap on a picture: in multi mode it opens the preview of the shown album at that picture; in
     * single mode the picture is the result.
     */
    public void onImageItemSelected(ImageItem item, int position) {
        if (imagePicker.multiMode) {
            // When the camera cell is shown it takes grid position 0, so image positions shift by
            // one: tapping position 3 gives index 2.
            int index = imageGridAdapter.showCamera ? position - 1 : position;
            Intent intent = new Intent(this, ImagePreviewActivity.class);
            intent.putExtra(ImagePreviewActivity.EXTRA_POSITION, index);
            startActivityForResult(intent, REQUEST_PREVIEW);
        } else {
            // In single mode the tapped picture replaces any earlier selection and returns at
            // once.
            imagePicker.selectedImages.clear();
            imagePicker.selectedImages.add(item);
            returnResult();
        }
    }

    @Override
    public void onSelectionChanged() {
        imageGridAdapter.notifyDataSetChanged();
        updateDoneButton();
    }

    public void updateDoneButton() {
        // Only multi mode shows the count; in single mode the label is left as it is.
        if (imagePicker.multiMode) {
            doneButton.setText(getString(R.string.lqr_done_count, imagePicker.selectedImages.size(), imagePicker.selectLimit));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or preview leaves the selection as it was and keeps the grid open.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA && imagePicker.cropCallback != null) {
            // The photo was written to the output the grid's camera cell created.
            ImageItem photo = new ImageItem(imagePicker.cropCallback.uri);
            // In single mode the photo replaces the selection. In multi mode it is added unless an
            // item with the same uri is already selected, since ImageItem equality compares uris.
            if (!imagePicker.multiMode) {
                imagePicker.selectedImages.clear();
            }
            if (!imagePicker.selectedImages.contains(photo)) {
                imagePicker.selectedImages.add(photo);
            }
            returnResult();
        } else if (requestCode == REQUEST_PREVIEW) {
            // The preview's done button.
            returnResult();
        }
    }

    /**
     * The selection is copied into an ArrayList, the type the parcelable-list extra needs. finish
     * then leads to onDestroy, which unregisters the listener.
     */
    public void returnResult() {
        Intent data = new Intent();
        data.putParcelableArrayListExtra("extra_result_items", new ArrayList<>(imagePicker.selectedImages));
        setResult(RESULT_OK, data);
        finish();
    }
}
