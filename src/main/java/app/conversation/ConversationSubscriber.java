package app.conversation;

import com.talvavia.weparty.thirdInternalLib.rxjava.SingleObserverAdapter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Shows loading on subscribe and hides it on success or error, so each request pairs one show with
 * one hide.
 */
public final class ConversationSubscriber extends SingleObserverAdapter<Boolean> {

    public final ConversationPresenter presenter;

    public ConversationSubscriber(ConversationPresenter presenter, CompositeDisposable lifecycle) {
        super(lifecycle);
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable s) {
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
