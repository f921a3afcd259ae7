/*
 * Handles a debounced tap on the add-friend area. It sends an add-friend request for the open
 * conversation's id and hands the reply to an AddFriendSubscriber that shares the presenter's
 * lifecycle container.
 */
package chat.privatepage;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import friend.FriendManager;

public final class AddFriendClickListener extends DebouncingOnClickListener {
    public final PrivateChatFragment fragment;

    public AddFriendClickListener(PrivateChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View v) {
        ChatPresenter presenter = (ChatPresenter) fragment.presenter;
        long conversationId = fragment.conversation.getConversationId();
        FriendManager.addFriend(9, conversationId).subscribe(new AddFriendSubscriber(presenter, presenter.lifecycle));
    }
}
