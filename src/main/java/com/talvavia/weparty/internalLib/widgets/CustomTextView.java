/*
 * Remembers the last context menu created for this text view and closes it if it is still open
 * when the view leaves the window.
 */
package com.talvavia.weparty.internalLib.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;

import androidx.appcompat.widget.AppCompatTextView;

import java.lang.ref.WeakReference;

public class CustomTextView extends AppCompatTextView {
    /**
     * Held weakly so that this view does not keep a menu alive after the system releases it.
     */
    public WeakReference<ContextMenu> contextMenuRef;

    // 脱离窗口时关闭仍打开的上下文菜单
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Focus is cleared only when a live menu was actually closed; the reference is dropped
        // either way.
        if (contextMenuRef != null) {
            ContextMenu menu = contextMenuRef.get();
            if (menu != null) {
                menu.close();
                clearFocus();
            }
            contextMenuRef.clear();
            contextMenuRef = null;
        }
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu) {
        super.onCreateContextMenu(menu);
        // Each new menu replaces the one remembered before.
        contextMenuRef = new WeakReference<>(menu);
    }
}
