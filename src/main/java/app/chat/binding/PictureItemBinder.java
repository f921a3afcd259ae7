package app.chat.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.internal.h_2;

import com.wejoy.weparty.R;
import com.talvavia.weparty.view.fragment.social.chat.msgtype.PictureItem;

/**
 * Picture Item Binder
 */
public final class PictureItemBinder implements v0.b_2 {

    public PictureItemBinder(PictureItem target, View source) {
        // The picture view is fetched once and serves both as photoView and as the click target
        // handled by PictureClickListener.
        View view = h_2.b(
                "field 'chatMsgPictureIv' and method 'onClickPicture'",
                source,
                R.id.chat_msg_picture_iv);

        target.photoView = h_2.a(
                view,
                R.id.chat_msg_picture_iv,
                "field 'chatMsgPictureIv'",
                ImageView.class);
        view.setOnClickListener(new PictureClickListener(target));

        // PictureLoadListener uses both photoView and progressBar, so both must be bound before a
        // PictureLoadTask runs.
        target.progressBar = h_2.a(h_2.b(
                "field 'progress'",
                source,
                R.id.progress),
                R.id.progress,
                "field 'progress'",
                ProgressBar.class);
    }
}
