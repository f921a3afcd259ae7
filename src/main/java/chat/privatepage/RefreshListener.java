/*
 * Routes events from the chat page to its ChatPresenter. A pull-to-refresh loads older history,
 * and the confirm dialog adds the peer to the blacklist. Both results are subscribed with the
 * presenter's lifecycle, and nothing happens if the fragment has no presenter.
 */
package chat.privatepage;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talvavia.weparty.internalLib.widgets.ChatSenderView;

import mvp.BasePresenter;
import app.resource.ConfirmPresenter;
import friend.FriendManager;

/**
 * 刷新
 */
public final class RefreshListener
        implements SwipeRefreshLayout.OnRefreshListener, ChatSenderView.InputPanelChangeListener, ConfirmPresenter {
    public final PrivateChatFragment fragment;

    public RefreshListener(PrivateChatFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public final void onRefresh() {
        PrivateChatFragment fragment = this.fragment;
        BasePresenter presenter = fragment.presenter;
        if (presenter != null) {
            ChatPresenter chatPresenter = (ChatPresenter) presenter;
            // ChatListLoadSubscriber receives the loaded history, with the presenter's lifecycle
            // passed along to it.
            chatPresenter.loadHistory()
                    .subscribe(new ChatListLoadSubscriber(chatPresenter, chatPresenter.lifecycle));
        }
    }

    /**
     * The block confirm dialog's confirm button: blocks the peer of this conversation.
     */
    @Override
    public final void onConfirm() {
        BasePresenter presenter = fragment.presenter;
        if (presenter != null) {
            ChatPresenter chatPresenter = (ChatPresenter) presenter;
            // The conversation id is used as the uid to block.
            FriendManager.addBlack(fragment.conversation.getConversationId())
                    .subscribe(new BlackSubscriber(chatPresenter, chatPresenter.lifecycle));
        }
    }
}
