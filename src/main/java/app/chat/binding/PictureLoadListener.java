/*
 * Reacts to the outcome of a Glide image request for a PictureItem. On success it hides the
 * progress bar and lets Glide show the image. On failure the isLocal flag picks the path: a local
 * file only marks the message's local photo invalid, while a remote one hides the progress bar and
 * shows a centered error icon.
 */
package app.chat.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.wejoy.weparty.R;
import com.talvavia.weparty.view.fragment.social.chat.msgtype.PictureItem;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Picture load listener
 */
public final class PictureLoadListener implements RequestListener<Drawable> {
    public final PictureItem item;
    public final boolean isLocal;

    public PictureLoadListener(PictureItem item, boolean isLocal) {
        this.item = item;
        this.isLocal = isLocal;
    }

    // loading failed; true keeps the error icon set here from being replaced by the target
    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        final PictureItem item = this.item;
        // For a local load only the message flag changes; the progress bar and image view are left
        // as they were.
        if (this.isLocal) {
            item.message.setLocal_photo_valid(false);
        } else {
            item.progressBar.setVisibility(View.GONE);
            item.photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            item.photoView.setImageResource(R.drawable.chat_picture_load_error_icon);
        }
        return true;
    }

    @Override
    public boolean onResourceReady(Drawable o, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        this.item.progressBar.setVisibility(View.GONE);
        // Returning false lets the target display the drawable as usual.
        return false;
    }
}
