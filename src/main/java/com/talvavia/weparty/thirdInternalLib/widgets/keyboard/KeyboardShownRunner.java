/*
 * One-shot keyboard-shown listener: on the first keyboard-shown event it unregisters itself from
 * the layout, then runs its action.
 */
package com.talvavia.weparty.thirdInternalLib.widgets.keyboard;

public final class KeyboardShownRunner implements KeyboardAwareLinearLayout.KeyboardShownListener {
    public final KeyboardAwareLinearLayout keyboardLayout;
    public final Runnable action;

    public KeyboardShownRunner(KeyboardAwareLinearLayout keyboardLayout, Runnable action) {
        this.keyboardLayout = keyboardLayout;
        this.action = action;
    }

    @Override
    public final void onKeyboardShown() {
        // Removed before running, so later show events no longer reach the action.
        keyboardLayout.shownListeners.remove(this);
        action.run();
    }
}
