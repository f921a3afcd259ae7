/*
 * Holds image-picking state in a lazily created singleton: mode and limit, camera and crop
 * options, output and focus sizes, the loaded folders with the current index, and the selected
 * images. updateSelection edits the selection and then notifies each registered SelectionListener,
 * so screens sharing the singleton stay in step.
 */
package imagepicker;

import com.talvavia.weparty.thirdInternalLib.imagepicker.bean.ImageFolder;
import com.talvavia.weparty.thirdInternalLib.imagepicker.bean.ImageItem;
import com.talvavia.weparty.thirdInternalLib.imagepicker.view.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.imageload.GlideImageLoader;
import app.imageload.ImageLoader;
import app.util3.PhotoFiles;

public final class ImagePicker {
    /**
     * Marked volatile so that the double-checked locking in getInstance hands out only a fully
     * built instance.
     */
    public static volatile ImagePicker instance;
    public static final GlideImageLoader defaultImageLoader;
    public List<ImageFolder> imageFolders;
    public boolean multiMode;
    public int selectLimit;
    public boolean showCamera;
    public boolean cropEnabled;
    public boolean circleCrop;
    public int outputWidth;
    public int outputHeight;
    public int focusWidth;
    public int focusHeight;
    public ImageLoader imageLoader;
    public CropImageView.Shape cropShape;
    public File takePictureFile;
    public PhotoFiles.PhotoResult cropCallback;
    public final ArrayList<ImageItem> selectedImages;
    /**
     * Raw list, null until assigned; updateSelection casts each entry to SelectionListener.
     */
    public ArrayList selectionListeners;
    public int currentFolderIndex;

    public ImagePicker() {
        this.multiMode = true;
        this.selectLimit = 9;
        this.showCamera = true;
        this.cropEnabled = true;
        this.circleCrop = false;
        this.outputWidth = 800;
        this.outputHeight = 800;
        this.focusWidth = 280;
        this.focusHeight = 280;
        this.imageLoader = defaultImageLoader;
        this.cropShape = CropImageView.Shape.RECTANGLE;
        this.selectedImages = new ArrayList<>();
        this.currentFolderIndex = 0;
    }

    public static ImagePicker getInstance() {
        if (instance == null) {
            synchronized (ImagePicker.class) {
                if (instance == null) {
                    instance = new ImagePicker();
                }
            }
        }
        return instance;
    }

    /**
     * Requires imageFolders to be set and currentFolderIndex, which starts at 0, to be a valid
     * index into it.
     */
    public final ArrayList<ImageItem> getCurrentImages() {
        return imageFolders.get(currentFolderIndex).images;
    }

    /**
     * Adds the item only if it is absent and removes it only if it is present, judged by equals,
     * so the selection never holds duplicates. Listeners are notified on every call, even when
     * nothing changed.
     */
    public final void updateSelection(int position, ImageItem item, boolean selected) {
        ArrayList<ImageItem> selectedImages = this.selectedImages;
        int index = selectedImages.indexOf(item);
        if (selected) {
            if (index < 0) {
                selectedImages.add(item);
            }
        } else {
            if (index >= 0) {
                selectedImages.remove(item);
            }
        }
        ArrayList listeners=this.selectionListeners;
        if (listeners != null) {
            for (Iterator it = listeners.iterator(); it.hasNext();) {
                ((ImagePicker.SelectionListener) it.next()).onSelectionChanged();
            }
        }
    }

    static {
        // A single GlideImageLoader serves as the default loader for every instance.
        defaultImageLoader = new GlideImageLoader();
    }

    public interface SelectionListener {
        void onSelectionChanged();
    }
}
