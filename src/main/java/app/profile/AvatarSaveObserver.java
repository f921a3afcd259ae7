/*
 * Receives the result of saving the new avatar to the user profile and reports it to the
 * presenter's AvatarUploadView if one is attached. On completion the view closes its loading state
 * and then shows the locally picked image Uri. On error the view only closes loading, and a
 * failure toast follows.
 */
package app.profile;

import android.net.Uri;

import app.chat.ToastUtil;
import com.wejoy.weparty.R;
import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;
import io.reactivex.disposables.CompositeDisposable;
import mvp.BasePresenter;

public final class AvatarSaveObserver extends ObserverAdapter<Boolean>
{
    public final Uri avatarUri;
    public final AvatarPresenter presenter;
    
    public AvatarSaveObserver(final AvatarPresenter presenter, final CompositeDisposable lifecycle, final Uri avatarUri) {
        super(lifecycle);
        this.presenter = presenter;
        this.avatarUri = avatarUri;
    }
    
    @Override
    public final void onComplete() {
        final BasePresenter presenter = this.presenter;
        final Object view = presenter.view;
        if (view != null) {
            ((AvatarUploadView)view).onUploadStart();
            ((AvatarUploadView)presenter.view).onAvatarUploaded(this.avatarUri);
        }
    }
    
    @Override
    public final void onError(final Throwable t) {
        final Object view = this.presenter.view;
        if (view != null) {
            ((AvatarUploadView)view).onUploadStart();
        }
        // The toast does not depend on the view, so it still appears when no view is attached.
        ToastUtil.showToastRes(R.string.avatar_upload_failed);
    }
}
