package friendrecord;

import android.view.View;

import butterknife.Unbinder;

/**
 * The view binding of FriendRecordView, which binds no views; unbind releases the target, and a second unbind
 * is an error.
 */
public final class FriendRecordViewBinder implements Unbinder {
    private FriendRecordView target;

    public FriendRecordViewBinder(FriendRecordView target, View source) {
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
