package app.chat.binding;

import com.bumptech.glide.g_2;
import com.talvavia.weparty.view.fragment.social.chat.msgtype.PictureItem;

import java.util.ArrayList;

import r1.f_2;

/**
 * Loads item's picture into its photoView, applying the item's request options and corner
 * transform.
 */
public final class PictureLoadTask implements Runnable {

    public final PictureItem item;
    public final g_2 requestBuilder;
    public final boolean isLocal;

    public PictureLoadTask(
            PictureItem item,
            g_2 requestBuilder,
            boolean isLocal) {
        this.item = item;
        this.requestBuilder = requestBuilder;
        this.isLocal = isLocal;
    }


    @Override
    public void run() {
        final int max_photo_height = PictureItem.DEFAULT_VALUE;

        final PictureItem item = this.item;

        g_2 request = ((g_2) this.requestBuilder
                .j())
                .u(new f_2()
                        .s(item.requestOptions, item.cornerTransform)
                );
        // isLocal is passed on so a failed load marks a local photo invalid instead of showing the
        // error icon.
        PictureLoadListener listener = new PictureLoadListener(item, isLocal);
        // replace any previous listeners with this one
        request.L = null;
        (request.L = new ArrayList<>()).add(listener);
        request.x(item.photoView);

    }
}
