/*
 * Click handler for the portrait layout in the name dialog; each click that passes the superclass
 * debounce hides the keyboard for the dialog's name input.
 */
package app.profile2;

import android.view.View;

import app.util4.KeyboardHider;

import butterknife.internal.DebouncingOnClickListener;

public final class HideKeyboardClickListener extends DebouncingOnClickListener {
	public final NameDialogFragment dialog;

	public HideKeyboardClickListener(final NameDialogFragment dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void doClick(final View view) {
		KeyboardHider.hideKeyboard(this.dialog.nameInput);
	}
}
