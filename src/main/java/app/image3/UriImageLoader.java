/*
 * Implements ImageLoader by forwarding each load request to AppUtils.loadImageSized, passing the
 * target width and height before the ImageView.
 */
package app.image3;

import android.net.Uri;
import android.widget.ImageView;

import app.svga.audio.AppUtils;

import app.imageload.ImageLoader;

public final class UriImageLoader implements ImageLoader {

    @Override
    public final void load(final Uri uri, final ImageView imageView, final int targetWidth,
            final int targetHeight) {
        AppUtils.loadImageSized(uri, targetWidth, targetHeight, imageView);
    }

}
