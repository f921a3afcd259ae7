package chat.privatepage;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import friend.FriendApi;

/**
 * Add-friend handler. fragment.conversation must be set, because it is read without a null check.
 */
public final class AddFriendClickListener extends DebouncingOnClickListener {
    public final PrivateChatFragment fragment;

    public AddFriendClickListener(PrivateChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View v) {
        ChatPresenter presenter = (ChatPresenter) fragment.presenter;
        long conversationId = fragment.conversation.getConversationId();
        // The request result is tied to the presenter's lifecycle object.
        FriendApi.addFriend(9, conversationId).a(new AddFriendSubscriber(presenter, (w6.a_2) presenter.lifecycle));
    }
}
