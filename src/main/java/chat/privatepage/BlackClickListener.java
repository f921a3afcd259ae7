/*
 * Toggles black-list status from the chat header. The black-list icon's selected state decides
 * whether to send a removal request at once or to ask first in a confirm dialog.
 */
package chat.privatepage;

import android.content.Context;
import android.view.View;

import com.wejoy.weparty.R;

import app.dialog2.ConfirmDialogFragment;
import butterknife.internal.DebouncingOnClickListener;
import friend.FriendManager;
import app.navigation.ActivityUtils;

public final class BlackClickListener extends DebouncingOnClickListener {
    public final PrivateChatFragment fragment;

    public BlackClickListener(PrivateChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View v) {
        // A selected icon means removal, which needs no confirmation; the reply goes to
        // RemoveBlackSubscriber with the presenter's lifecycle container.
        if (fragment.blacklistIcon.isSelected()) {
            ChatPresenter presenter = (ChatPresenter) fragment.presenter;
            long conversationId = fragment.conversation.getConversationId();
            FriendManager.removeBlack(conversationId).subscribe(new RemoveBlackSubscriber(presenter, presenter.lifecycle));
        } else {
            // Nothing is sent in this branch; a confirm dialog is shown with the localized prompt
            // and a RefreshListener bound to this fragment.
            Context context = fragment.getContext();
            RefreshListener listener = new RefreshListener(fragment);
            String message = fragment.getResources().getString(R.string.confirm_into_black_list);
            ConfirmDialogFragment dialog = new ConfirmDialogFragment();
            dialog.presenter3 = listener;
            dialog.tips = message;
            ActivityUtils.showFragment(context, dialog);
        }
    }
}
