package app.chat.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.wejoy.weparty.R;
import com.talvavia.weparty.view.fragment.social.chat.msgtype.PictureItem;

import r1.e_2;

/**
 * Picture load listener
 */
public final class PictureLoadListener implements e_2<Drawable> {
    public final PictureItem item;
    public final boolean isLocal;

    public PictureLoadListener(PictureItem item, boolean isLocal) {
        this.item = item;
        this.isLocal = isLocal;
    }

    // loading failed
    @Override
    public void b() {
        final PictureItem item = this.item;
        // A local photo is only flagged invalid, and the progress bar is left untouched. A remote
        // one hides the bar and shows the error icon, shrunk to fit but never enlarged.
        if (this.isLocal) {
            item.message.setLocal_photo_valid(false);
        } else {
            item.progressBar.setVisibility(View.GONE);
            item.photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            item.photoView.setImageResource(R.drawable.chat_picture_load_error_icon);
        }
    }

    /**
     * Success only hides the progress bar; the drawable is not used here.
     */
    @Override
    public void a(Drawable o) {
        this.item.progressBar.setVisibility(View.GONE);
    }
}
