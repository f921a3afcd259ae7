/*
 * Handles the submit button of the name dialog. When the chosen gender and the typed name both
 * equal the session's values, it marks the dialog updated and dismisses it without a request.
 * Otherwise it asks the presenter to submit, sending the typed name in scene 1 and an empty
 * nickname in any other scene.
 */
package app.profile2;

import android.view.View;

import app.user.UserSession;

import butterknife.internal.DebouncingOnClickListener;

import mvp.BasePresenter;

public final class IntoGameClickListener extends DebouncingOnClickListener {
	public final NameDialogFragment dialog;

	public IntoGameClickListener(final NameDialogFragment dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void doClick(final View view) {
		NameDialogFragment target = dialog;
		if (target.gender == UserSession.getGender() && UserSession.getNickname().equals(target.nameInput.getText().toString())) {
			target.updated = true;
			target.dismiss();
		} else {
			NameDialogPresenter nameDialogPresenter;
			int gender;
			String nickname;
			if (target.scene == 1) {
				BasePresenter presenter = target.presenter;
				if (presenter == null) {
					return;
				}
				nameDialogPresenter = (NameDialogPresenter) presenter;
				gender = target.gender;
				nickname = target.nameInput.getText().toString();
			} else {
				nameDialogPresenter = (NameDialogPresenter) target.presenter;
				gender = target.gender;
				nickname = "";
			}
			nameDialogPresenter.submitUserInfo(gender, nickname);
		}
	}
}
