/*
 * Hides the soft keyboard for a view once it loses focus; gaining focus does nothing.
 */
package app.profile;

import android.view.View;

import app.util4.KeyboardHider;

public final class FocusClearListener implements View.OnFocusChangeListener {
    public final void onFocusChange(View view, boolean z) {
        int i = UpdateNickOrBriefFragment.DEFAULT_STYLE;
        if (!z) {
            KeyboardHider.hideKeyboard(view);
        }
    }
}
