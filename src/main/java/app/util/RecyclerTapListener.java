/*
 * Gesture listener that calls the click listener on a single tap, passing the RecyclerView as the
 * clicked view; a null listener is skipped.
 */
package app.util;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.ClickActionListener;

public class RecyclerTapListener extends GestureDetector.SimpleOnGestureListener {
    public final RecyclerView recyclerView;
    public final View.OnClickListener clickListener;

    public RecyclerTapListener(ClickActionListener listener, RecyclerView recyclerView) {
        this.clickListener = listener;
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (clickListener != null) {
            clickListener.onClick(recyclerView);
        }
        // Returns false, so the tap is not reported as consumed.
        return false;
    }
}
