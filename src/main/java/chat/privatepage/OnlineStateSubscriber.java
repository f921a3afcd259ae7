/*
 * Shows the other user's state from each online-state result on the private chat view. Once the
 * presenter's lifecycle container is disposed, results are skipped and the view is left alone.
 */
package chat.privatepage;

import com.talvavia.weparty.model.bean.social.OnlineState;
import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;

public final class OnlineStateSubscriber extends ObserverAdapter<OnlineState> {
    public final ChatPresenter presenter;

    public OnlineStateSubscriber(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onNext(OnlineState value) {
        super.onNext(value);
        if (presenter.lifecycle.isDisposed()) {
            return;
        }
        ((PrivateChatView) presenter.view).showTypingState(value.state);
    }
}
