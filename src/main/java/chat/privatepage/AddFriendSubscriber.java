/*
 * Receives the reply to an add-friend request. On success it asks the private chat view to refresh
 * its black-list state. On failure, after the base handling, it shows the error's message as a
 * toast.
 */
package chat.privatepage;

import com.talvavia.weparty.model.bean.server.HttpResult;
import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;

import app.chat.ToastUtil;
import io.reactivex.disposables.CompositeDisposable;

public final class AddFriendSubscriber extends ObserverAdapter<HttpResult> {
    public final ChatPresenter presenter;

    public AddFriendSubscriber(ChatPresenter presenter, CompositeDisposable l) {
        super(l);
        this.presenter = presenter;
    }

    @Override
    public final void onNext(HttpResult value) {
        super.onNext(value);
        ((PrivateChatView) presenter.view).refreshBlacklistState();
    }

    @Override
    public final void onError(Throwable e) {
        super.onError(e);
        ToastUtil.showToast(e.getMessage());
    }
}
