/*
 * Hides the soft keyboard for the window that holds the given view, doing nothing when the input
 * method service is not available.
 */
package app.util4;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.svga.audio.AppUtils;

public final class KeyboardHider {
    public static void hideKeyboard(View targetView) {
        InputMethodManager inputMethodManager = (InputMethodManager) AppUtils.app.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(targetView.getWindowToken(), 0);
    }

}
