/*
 * Runnable that starts loading a picture into a PictureItem's image view. It copies the supplied
 * Glide request, adds the item's two transformations and a PictureLoadListener carrying the same
 * isLocal flag, then hands the request to Glide for the photo view.
 */
package app.chat.binding;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.talvavia.weparty.view.fragment.social.chat.msgtype.PictureItem;

public final class PictureLoadTask implements Runnable {

    public final PictureItem item;
    public final RequestBuilder<Drawable> requestBuilder;
    public final boolean isLocal;

    public PictureLoadTask(
            PictureItem item,
            RequestBuilder<Drawable> requestBuilder,
            boolean isLocal) {
        this.item = item;
        this.requestBuilder = requestBuilder;
        this.isLocal = isLocal;
    }


    @Override
    public void run() {
        final int max_photo_height = PictureItem.DEFAULT_VALUE;

        final PictureItem item = this.item;

        // Cloning leaves the shared requestBuilder unchanged, so later runs or other items do not
        // inherit these options or this listener.
        RequestBuilder<Drawable> request = this.requestBuilder
                .clone()
                .apply(new RequestOptions()
                        .transform(item.options, item.cornerTransform)
                );
        PictureLoadListener listener = new PictureLoadListener(item, isLocal);
        // replace any previous listeners with this one
        request.listener(listener);
        request.into(item.photoView);

    }
}
