package app.chat.binding;

import android.view.View;

import butterknife.internal.DebouncedClickListener;

import com.talvavia.weparty.view.fragment.social.chat.msgtype.BaseMsgItem;
import com.talvavia.weparty.view.fragment.social.chat.msgtype.PictureItem;

/**
 * Picture click listener
 */
public final class PictureClickListener extends DebouncedClickListener {
    public final PictureItem item;

    public PictureClickListener(PictureItem target) {
        super();
        this.item = target;
    }

    @Override
    public void doClick(View view) {
        // messageCallback and its userCallback must be non-null when the picture is clicked, or
        // this throws NullPointerException.
        BaseMsgItem msgItem = item;
        msgItem.messageCallback.userCallback.previewImage(msgItem.message);
    }
}
