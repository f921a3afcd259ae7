package friendrecord;

import android.view.View;

import androidx.lifecycle.EmptyBinding;

/**
 * The view binding of FriendRecordView, which binds no views; unbind releases the target, and a second unbind
 * is an error.
 */
public final class FriendRecordViewBinder extends EmptyBinding {

    public FriendRecordViewBinder(FriendRecordView target, View source) {
        super(target, source);
    }
}
