/*
 * Fills one conversation row's ConversationViewHolder: the constructor finds each of the row's
 * eight views by id in the source view and stores it in the matching holder field, so the holder
 * is ready once construction returns.
 */
package app.conversation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wejoy.weparty.R;

/**
 * Binds the views of one conversation row (item_conversation_friend) into ConversationViewHolder.
 */
public final class ConversationViewHolderBinder implements Unbinder {

    /**
     * Each lookup fails at once if its id is missing from the row's layout or the view has another
     * type; the quoted field name is what the error message shows.
     */
    public ConversationViewHolderBinder(ConversationViewHolder target, View source) {
        target.avatarView = Utils.findRequiredViewAsType(source, R.id.conversation_avatar_iv, "field 'avatarView'", ImageView.class);
        target.officialBadge = Utils.findRequiredViewAsType(source, R.id.conversation_official_iv, "field 'officialBadge'", ImageView.class);
        target.unreadView = Utils.findRequiredViewAsType(source, R.id.conversation_unread_tv, "field 'unreadView'", TextView.class);
        target.nameView = Utils.findRequiredViewAsType(source, R.id.conversation_name_tv, "field 'nameView'", TextView.class);
        target.timeView = Utils.findRequiredViewAsType(source, R.id.conversation_time_tv, "field 'timeView'", TextView.class);
        target.sendingIcon = Utils.findRequiredViewAsType(source, R.id.conversation_sending_iv, "field 'sendingIcon'", ImageView.class);
        target.failIcon = Utils.findRequiredViewAsType(source, R.id.conversation_fail_iv, "field 'failIcon'", ImageView.class);
        target.contentView = Utils.findRequiredViewAsType(source, R.id.conversation_content_tv, "field 'contentView'", TextView.class);
    }

    /**
     * Unlike EmptyBinding, calling unbind a second time raises no error, since nothing is cleared.
     */
    @Override
    public void unbind() {
        // The bound views live and go with their target; this binding keeps no references.
    }
}
