/*
 * Implements ImageLoader with the same body as UriImageLoader: each request goes straight to
 * AppUtils.loadImageSized with the target size.
 */
package app.image3;

import android.net.Uri;
import android.widget.ImageView;

import app.svga.audio.AppUtils;

import app.imageload.ImageLoader;

public final class UriImageLoaderAlt implements ImageLoader {

    @Override
    public final void load(final Uri uri, final ImageView imageView, final int targetWidth,
            final int targetHeight) {
        AppUtils.loadImageSized(uri, targetWidth, targetHeight, imageView);
    }

}
