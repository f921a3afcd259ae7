/*
 * Loads an image Uri into an ImageView at a given width and height.
 */
package app.imageload;

import android.net.Uri;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

    void load(Uri imageUri, ImageView imageView, int width, int height);

}
