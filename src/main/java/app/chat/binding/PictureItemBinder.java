/*
 * Wires a PictureItem to its layout by finding the picture view and progress bar in source and
 * storing them on the target. The picture view also gets a debounced click listener that asks the
 * item's callbacks to preview the message image.
 */
package app.chat.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.wejoy.weparty.R;
import com.talvavia.weparty.view.fragment.social.chat.msgtype.PictureItem;

/**
 * Picture Item Binder
 */
public final class PictureItemBinder implements butterknife.Unbinder {

    public PictureItemBinder(PictureItem target, View source) {
        // Fetched once so the same view serves as the photoView field and as the click target; a
        // missing id fails construction here.
        View view = Utils.findRequiredView(
                source,
                R.id.chat_msg_picture_iv,
                "field 'chatMsgPictureIv' and method 'onClickPicture'");

        target.photoView = Utils.castView(
                view,
                R.id.chat_msg_picture_iv,
                "field 'chatMsgPictureIv'",
                ImageView.class);
        view.setOnClickListener(new PictureClickListener(target));

        target.progressBar = Utils.castView(Utils.findRequiredView(
                source,
                R.id.progress,
                "field 'progress'"),
                R.id.progress,
                "field 'progress'",
                ProgressBar.class);
    }

    @Override
    public void unbind() {
        // The bound views live and go with their target; this binding keeps no references.
    }
}
