/*
 * Reads the profile from UserSession into the view and sends updates back through UserSession. The
 * update observable is subscribed with an ObserverAdapter tied to the presenter's lifecycle; a
 * value closes the dialog through onUpdateSuccess, and an error is shown as a toast.
 */
package app.profile2;

import com.talvavia.weparty.model.bean.user.UpdateUserInfo;
import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;

import app.chat.ToastUtil;
import app.user.UserSession;


public final class NameDialogPresenterImpl extends NameDialogPresenter {
	public NameDialogPresenterImpl(final NameDialogView view) {
		super(view);
	}

	@Override
	public final void loadUserInfo() {
		NameDialogView dialogView = (NameDialogView) this.view;
		dialogView.showProfile(UserSession.getGender(), UserSession.getNickname());
	}

	@Override
	public final void submitUserInfo(final int gender, final String name) {
		UpdateUserInfo updateInfo = new UpdateUserInfo();
		updateInfo.gender = gender;
		updateInfo.nickname = name;
		UserSession.updateUserInfo(updateInfo).subscribe(new ObserverAdapter<Boolean>(this.lifecycle) {
			// The Boolean is not checked, so any emitted value is treated as success.
			@Override
			public final void onNext(final Boolean success) {
				((NameDialogView) NameDialogPresenterImpl.this.view).onUpdateSuccess();
			}

			@Override
			public final void onError(final Throwable error) {
				super.onError(error);
				ToastUtil.showToast(error.getMessage());
			}
		});
	}

}
