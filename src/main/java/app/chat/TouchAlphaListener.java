/*
 * Dims a given view, not necessarily the touched one, to alpha 0.7 while pressed and restores 1.0
 * on release, cancel or outside touch.
 */
package app.chat;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public final class TouchAlphaListener implements View.OnTouchListener {

    public final View targetView;

    public TouchAlphaListener(RelativeLayout targetView) {
        this.targetView = targetView;
    }

    /**
     * Every path returns false, so the touch is never consumed and the view's click handling still
     * runs.
     */
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();

        View target = targetView;
        if (action == MotionEvent.ACTION_DOWN) {
            target.setAlpha(0.7f);
            return false;
        }
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL
                && action != MotionEvent.ACTION_OUTSIDE) {
            return false;
        }
        target.setAlpha(1.0f);
        return false;
    }
}
