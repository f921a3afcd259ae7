package androidx.lifecycle;

import android.view.View;

import butterknife.Unbinder;

/**
 * The view binding shared by targets that bind no views of their own; the bindings of subclasses
 * extend it. unbind releases the target; a second unbind is an error.
 */
public class EmptyBinding implements Unbinder {
    private Object target;

    public EmptyBinding(Object target, View source) {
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
