/*
 * Feeds touch events to the GestureDetector only when the touched view is a RecyclerView and
 * returns whether the detector consumed them. For other views it returns false, so the event
 * passes on.
 */
package app.util;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GestureTouchListener implements View.OnTouchListener {
    public final GestureDetector detector;

    public GestureTouchListener(GestureDetector gestureDetector) {
        detector = gestureDetector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v instanceof RecyclerView) {
            return detector.onTouchEvent(event);
        }
        return false;
    }
}
