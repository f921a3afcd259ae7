/*
 * One-shot keyboard-hidden listener: on the first keyboard-hidden event it unregisters itself from
 * the layout, then runs its action.
 */
package com.talvavia.weparty.thirdInternalLib.widgets.keyboard;

public final class KeyboardHiddenRunner implements KeyboardAwareLinearLayout.KeyboardHiddenListener {
    public final KeyboardAwareLinearLayout keyboardLayout;
    public final Runnable action;

    public KeyboardHiddenRunner(KeyboardAwareLinearLayout keyboardLayout, Runnable action) {
        this.keyboardLayout = keyboardLayout;
        this.action = action;
    }

    @Override
    public final void onKeyboardHidden() {
        // Removed before running, so later hide events no longer reach the action.
        keyboardLayout.hiddenListeners.remove(this);
        action.run();
    }
}
