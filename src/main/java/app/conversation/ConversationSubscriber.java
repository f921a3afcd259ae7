package app.conversation;

import com.talvavia.weparty.thirdInternalLib.rxjava.SingleObserverAdapter;

import w6.a_2;
import w6.b_2;

/**
 * Shows loading on subscribe and hides it on success or error, so each request pairs one show with
 * one hide.
 */
public final class ConversationSubscriber extends SingleObserverAdapter<Boolean> {

    public final ConversationPresenter presenter;

    public ConversationSubscriber(ConversationPresenter presenter, a_2 lifecycle) {
        super(lifecycle);
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(b_2 s) {
        super.onSubscribe(s);

        // The view may be null, so every callback checks it before use.
        ConversationLoadListener view = presenter.view;
        if (view != null) {
            view.showLoading();
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);

        ConversationLoadListener view = presenter.view;
        if (view != null) {
            view.hideLoading();
        }
    }

    @Override
    public void onSuccess(Boolean o) {
        super.onSuccess(o);

        ConversationLoadListener view = presenter.view;
        if (view != null) {
            view.hideLoading();
        }
    }
}
