/*
 * Tweaks how a TextView handles touches over clickable spans, on top of the platform's link
 * movement behaviour. It maps each touch to a character offset and consumes a release that lands
 * past the end of the text but still finds a span there, so the trailing link does not fire; every
 * other touch goes to the inherited handling.
 */
package app.text;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public final class SpanClickMovement extends LinkMovementMethod {
    public static SpanClickMovement instance;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // Only ACTION_UP (1) and ACTION_DOWN (0) are examined; moves and cancels go straight to
        // the inherited handling.
        if (action == 1 || action == 0) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Padding is removed and scroll is added so the point is in layout coordinates, which
            // is what getLineForVertical and getOffsetForHorizontal expect.
            int x2 = x - widget.getTotalPaddingLeft();
            int y2 = y - widget.getTotalPaddingTop();
            int x3 = x2 + widget.getScrollX();
            int y3 = y2 + widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y3);
            int off = layout.getOffsetForHorizontal(line, x3);
            // A zero-width range at the offset returns any ClickableSpan that covers that
            // character position.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            boolean res = link.length != 0;
            if (res) {
                if (action == 1) {
                    int len = widget.getText().length();
                    // A tap past the end of the text is consumed so it does not trigger the trailing link
                    if (off >= len) {
                        return true;
                    }
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

}
