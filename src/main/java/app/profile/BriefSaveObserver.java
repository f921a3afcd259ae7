/*
 * Reports the outcome of saving the profile brief to the NicknamePresenter's UpdateCallback view.
 * Completion hides loading and signals success. An error shows the throwable's message as a toast
 * and hides loading if a view is attached.
 */
package app.profile;

import app.chat.ToastUtil;
import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;
import io.reactivex.disposables.CompositeDisposable;
import mvp.BasePresenter;

public final class BriefSaveObserver extends ObserverAdapter<Boolean>
{
    public final NicknamePresenter presenter;
    
    public BriefSaveObserver(final NicknamePresenter presenter, final CompositeDisposable lifecycle) {
        super(lifecycle);
        this.presenter = presenter;
    }
    
    @Override
    public final void onComplete() {
        super.onComplete();
        final BasePresenter presenter = this.presenter;
        final Object view = presenter.view;
        // A null view skips both callbacks without throwing.
        if (view != null) {
            ((UpdateCallback)view).hideLoading();
            ((UpdateCallback)presenter.view).onSaveSuccess();
        }
    }
    
    @Override
    public final void onError(final Throwable t) {
        super.onError(t);
        ToastUtil.showToast(t.getMessage());
        final Object view = this.presenter.view;
        if (view != null) {
            ((UpdateCallback)view).hideLoading();
        }
    }
}
