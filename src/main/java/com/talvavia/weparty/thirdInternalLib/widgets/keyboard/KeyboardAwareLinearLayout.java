package com.talvavia.weparty.thirdInternalLib.widgets.keyboard;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * LinearLayout that tells the soft keyboard's height from the visible window frame on each measure
 * and notifies its listeners when the keyboard shows or hides.
 */
public class KeyboardAwareLinearLayout extends LinearLayout {
    public interface KeyboardHiddenListener {
        void onKeyboardHidden();
    }

    public interface KeyboardShownListener {
        void onKeyboardShown();
    }

    public final Set<KeyboardHiddenListener> hiddenListeners = new HashSet<>();
    public final Set<KeyboardShownListener> shownListeners = new HashSet<>();
    public boolean keyboardShown;
    public int keyboardHeight;
    public final Rect visibleFrame = new Rect();
    public final int minKeyboardHeight;

    public KeyboardAwareLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        // Smaller gaps (navigation bar, status bar) are not taken for a keyboard.
        minKeyboardHeight = (int) (100 * density);
        // Used until the keyboard has been seen once.
        keyboardHeight = (int) (220 * density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        updateKeyboardState();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void updateKeyboardState() {
        getWindowVisibleDisplayFrame(visibleFrame);
        int covered = getRootView().getHeight() - visibleFrame.bottom;
        if (covered > minKeyboardHeight) {
            keyboardHeight = covered;
            if (!keyboardShown) {
                keyboardShown = true;
                for (KeyboardShownListener listener : new ArrayList<>(shownListeners)) {
                    listener.onKeyboardShown();
                }
            }
        } else if (keyboardShown) {
            keyboardShown = false;
            for (KeyboardHiddenListener listener : new ArrayList<>(hiddenListeners)) {
                listener.onKeyboardHidden();
            }
        }
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }
}
