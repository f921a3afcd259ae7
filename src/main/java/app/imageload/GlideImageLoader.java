/*
 * Loads an image Uri into an ImageView with Glide, centre-cropped and resized to the given width
 * and height. Any Throwable raised while building or starting the request is caught and ignored.
 */
package app.imageload;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.request.RequestOptions;

public final class GlideImageLoader implements ImageLoader {

    public GlideImageLoader() {
    }

    @Override
    public final void load(Uri imageUri, ImageView imageView, int width, int height) {
        try {
            RequestManager requestManager = Glide.with(imageView.getContext());
            requestManager.load(imageUri).apply(new RequestOptions().centerCrop()).override(width, height).into(imageView);
        } catch (Throwable t) {
            // ignore
        }
    }

}
