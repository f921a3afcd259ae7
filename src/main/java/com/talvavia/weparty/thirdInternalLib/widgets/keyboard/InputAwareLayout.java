package com.talvavia.weparty.thirdInternalLib.widgets.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.talvavia.weparty.thirdInternalLib.widgets.CustomEditText;

/**
 * Keeps at most one input panel open at a time and closes it whenever the keyboard shows.
 */
public class InputAwareLayout extends KeyboardAwareLinearLayout implements KeyboardAwareLinearLayout.KeyboardShownListener {
    public interface InputPanel {
    }

    public InputPanel currentInput;

    public InputAwareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Registers itself so that every keyboard-shown event clears the open panel.
        shownListeners.add(this);
    }

    public InputAwareLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputPanel getCurrentInput() {
        return currentInput;
    }

    public final void clearCurrentInput(final boolean adjustLayout) {
        // Each panel is cast to KeyboardHeightFrameLayout, so any other InputPanel type throws
        // here.
        if (currentInput != null) {
            ((KeyboardHeightFrameLayout) currentInput).setVisibility(View.GONE);
        }

        currentInput = null;
    }

    public final void hideKeyboardAndRun(CustomEditText view, ShowPanelRunnable runnable) {
        if (runnable != null) {
            // While the keyboard is up, the panel is shown only on the next keyboard-hidden event,
            // not now.
            if (keyboardShown) {
                hiddenListeners.add(new KeyboardHiddenRunner(this, runnable));
            } else {
                runnable.run();
            }
        }

        // The hide request is sent whether or not a runnable was given.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public final void onKeyboardShown() {
        clearCurrentInput(true);
    }
}
