/*
 * Fills the name input with a random nickname for the selected gender when the random icon is
 * clicked.
 */
package app.profile2;

import android.view.View;

import app.config.ConfigManager;

import butterknife.internal.DebouncingOnClickListener;

public final class RandomClickListener extends DebouncingOnClickListener {
	public final NameDialogFragment dialog;

	@Override
	public final void doClick(final View view) {
		NameDialogFragment dialog = this.dialog;
		int gender = dialog.gender;
		// With no gender chosen (0) the click does nothing; gender 1 asks for a man's name, and
		// any other non-zero value for a woman's.
		if (gender != 0) {
			String username = ConfigManager.randomNickname(gender == 1);
			dialog.setNameText(username);
		}
	}

	public RandomClickListener(final NameDialogFragment dialog) {
		super();
		this.dialog = dialog;
	}
}
