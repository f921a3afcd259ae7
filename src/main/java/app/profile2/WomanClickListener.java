/*
 * Forwards debounced clicks on the woman icon to onGenderClicked; there, any view other than
 * manIcon is handled as a woman selection.
 */
package app.profile2;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class WomanClickListener extends DebouncingOnClickListener {
	public final NameDialogFragment dialog;

	public WomanClickListener(final NameDialogFragment dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void doClick(final View view) {
		this.dialog.onGenderClicked(view);
	}
}
