package app.util4;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Global layout listener that scrolls a content view up while the soft keyboard covers its lower
 * part, so that the bottom of the target view sits at the top edge of the keyboard. When the
 * covered height drops to the threshold or below, the content view scrolls back to zero.
 */
public final class LayoutShiftListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View contentView;
    public final int threshold;
    public final View targetView;

    public LayoutShiftListener(ConstraintLayout contentView, View targetView, int threshold) {
        this.contentView = contentView;
        this.threshold = threshold;
        this.targetView = targetView;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        // Covered height is the root view's height minus the bottom of the visible frame; it must
        // exceed threshold, in pixels, to count as a shown keyboard.
        int screenRootViewDisplayHeight = contentView.getRootView().getHeight() - rect.bottom;
        boolean isInputMethodShow = screenRootViewDisplayHeight > threshold;
        if (isInputMethodShow) {
            int[] temp = new int[2];
            targetView.getLocationInWindow(temp);
            int viewBottomY = temp[1] + targetView.getHeight();
            int visibleDisplayFrameBottomY = rect.bottom;
            // Example: target bottom at 1800 and visible bottom at 1200 give a move of 600.
            int moveHeight = viewBottomY - visibleDisplayFrameBottomY;
            int scrollY = contentView.getScrollY();
            // The window position already includes the current scroll, so it is added back; after
            // the 600 scroll above, the target bottom reads 1200, giving 0 + 600 and the view
            // stays put.
            if (scrollY != 0) {
                moveHeight += scrollY;
            }
            contentView.scrollTo(0, moveHeight);
        } else {
            contentView.scrollTo(0, 0);
        }

    }

}
