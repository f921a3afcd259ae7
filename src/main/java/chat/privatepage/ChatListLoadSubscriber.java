/*
 * Receives a batch of loaded messages for pull-to-refresh. On success it adds them to the
 * presenter's conversation, tells the view a pull-to-refresh finished, and stops the spinner.
 */
package chat.privatepage;

import java.util.List;

import com.talvavia.weparty.model.bean.chat.ChatMsgDisplayModel;
import com.talvavia.weparty.thirdInternalLib.rxjava.SingleObserverAdapter;

import io.reactivex.disposables.CompositeDisposable;

public final class ChatListLoadSubscriber extends SingleObserverAdapter<List<ChatMsgDisplayModel>> {
    public final ChatPresenter presenter;

    public ChatListLoadSubscriber(ChatPresenter presenter, CompositeDisposable disposables) {
        super(disposables);
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(List<ChatMsgDisplayModel> value) {
        presenter.conversation.addAllMsg(value);
        ((PrivateChatView) presenter.view).onPullToRefresh();
        ((PrivateChatView) presenter.view).stopRefreshing();
    }

    @Override
    public final void onError(Throwable e) {
        // A failure adds no messages but still stops the refresh spinner, so it does not keep
        // spinning after an error.
        super.onError(e);
        ((PrivateChatView) presenter.view).stopRefreshing();
    }
}
