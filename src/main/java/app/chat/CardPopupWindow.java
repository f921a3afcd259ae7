package app.chat;

import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup card holding the given content, the given width wide and as tall as its content.
 */
public final class CardPopupWindow extends PopupWindow {

    public CardPopupWindow(View contentView, int width) {
        super(contentView, width, -2, true);
        // Taps outside the card close it.
        setOutsideTouchable(true);
    }
}
