/*
 * Opens one input panel in an InputAwareLayout: hides the panel that was open, shows this one at
 * keyboard height, and makes it current.
 */
package com.talvavia.weparty.thirdInternalLib.widgets.keyboard;

import android.view.View;

public final class ShowPanelRunnable implements Runnable {
    public final InputAwareLayout layout;
    public final InputAwareLayout.InputPanel panel;

    public ShowPanelRunnable(InputAwareLayout layout, KeyboardHeightFrameLayout panel) {
        this.layout = layout;
        this.panel = panel;
    }

    @Override
    public final void run() {
        layout.clearCurrentInput(true);
        int keyboardHeight = layout.getKeyboardHeight();
        KeyboardHeightFrameLayout inputPanel = (KeyboardHeightFrameLayout) panel;
        // Needs existing layout params, so the panel must already be in a parent; an 800 px
        // keyboard gives an 800 px panel.
        inputPanel.getLayoutParams().height = keyboardHeight;
        inputPanel.getChildAt(0).setVisibility(View.VISIBLE);
        inputPanel.setVisibility(View.VISIBLE);
        layout.currentInput = panel;
    }
}
