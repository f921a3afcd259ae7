package androidx.transition;

import android.view.View;

import butterknife.Unbinder;

/**
 * The view binding shared by custom views that bind no views of their own. unbind releases the
 * target; a second unbind is an error.
 */
public class EmptyCustomViewBinding implements Unbinder {
    private Object target;

    public EmptyCustomViewBinding(Object target, View source) {
        this.target = target;
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
    }
}
