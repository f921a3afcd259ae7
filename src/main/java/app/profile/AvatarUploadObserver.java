/*
 * Follows the avatar image upload. Subscribing shows a loading dialog. The emitted String is the
 * uploaded avatar value, and it is saved to the profile through UserSession.updateUserInfo with an
 * AvatarSaveObserver, which finishes the flow. On an upload error the dialog is closed here
 * instead, since the save step never starts.
 */
package app.profile;

import android.net.Uri;

import app.dialog.LoadingDialog;
import app.chat.ToastUtil;
import app.net.error.HttpException;
import app.user.UserSession;
import com.wejoy.weparty.R;
import com.talvavia.weparty.model.bean.user.UpdateUserInfo;
import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;

import io.reactivex.disposables.Disposable;
import mvp.BasePresenter;

public final class AvatarUploadObserver extends ObserverAdapter
{
    public final Uri avatarUri;
    public final UserInfoFragment fragment;
    
    public AvatarUploadObserver(final UserInfoFragment fragment, final Uri avatarUri) {
        this.fragment = fragment;
        this.avatarUri = avatarUri;
    }
    
    @Override
    public final void onError(final Throwable t) {
        super.onError(t);
        LoadingDialog.dismissLoading();
        // Only HttpException gets a toast: code 10005 selects the oversized-file message and any
        // other code the generic failure. Other throwables just close the dialog.
        if (t instanceof HttpException) {
            ToastUtil.showToastRes(((((HttpException)t).code != 10005) ? R.string.avatar_upload_failed : R.string.image_file_oversized));
        }
    }
    
    @Override
    public final void onNext(final Object o) {
        final String avatar = (String)o;
        super.onNext(avatar);
        final BasePresenter presenter = this.fragment.presenter;
        if (presenter != null) {
            final AvatarPresenter avatarPresenter = (AvatarPresenter)presenter;
            final UpdateUserInfo updateUserInfo = new UpdateUserInfo();
            updateUserInfo.avatar = avatar;
            // The local Uri is passed on so the picked picture itself is shown once the save
            // completes.
            UserSession.updateUserInfo(updateUserInfo).subscribe(new AvatarSaveObserver(avatarPresenter, avatarPresenter.lifecycle, this.avatarUri));
        }
    }
    
    @Override
    public final void onSubscribe(final Disposable subscription) {
        super.onSubscribe(subscription);
        final int defaultCount = UserInfoFragment.DEFAULT_COUNT;
        LoadingDialog.show(this.fragment.getContext(), 30000L);
    }
}
