/*
 * FrameLayout marked as an input panel, so panel code can cast panels to it to resize, show or
 * hide them.
 */
package com.talvavia.weparty.thirdInternalLib.widgets.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class KeyboardHeightFrameLayout extends FrameLayout implements InputAwareLayout.InputPanel {

    public KeyboardHeightFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
