/*
 * Reports the outcome of saving the nickname to the presenter's UpdateCallback view. On completion
 * it hides loading and signals success. On error it hides loading if a view is attached and then
 * toasts the error message.
 */
package app.profile;

import app.chat.ToastUtil;
import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;
import io.reactivex.disposables.CompositeDisposable;
import mvp.BasePresenter;

public final class NicknameSaveObserver extends ObserverAdapter<Boolean>
{
    public final NicknamePresenter presenter;
    
    public NicknameSaveObserver(final NicknamePresenter presenter, final CompositeDisposable lifecycle) {
        super(lifecycle);
        this.presenter = presenter;
    }
    
    @Override
    public final void onComplete() {
        super.onComplete();
        final BasePresenter presenter = this.presenter;
        final Object view = presenter.view;
        if (view != null) {
            ((UpdateCallback)view).hideLoading();
            ((UpdateCallback)presenter.view).onSaveSuccess();
        }
    }
    
    @Override
    public final void onError(final Throwable t) {
        super.onError(t);
        final Object view = this.presenter.view;
        if (view != null) {
            ((UpdateCallback)view).hideLoading();
        }
        // The toast appears even when no view is attached and shows the throwable's own message
        // text.
        ToastUtil.showToast(t.getMessage());
    }
}
