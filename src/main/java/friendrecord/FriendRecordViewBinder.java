package friendrecord;

import android.view.View;

import androidx.lifecycle.l_2;

/**
 * The view binding of FriendRecordView, which binds no views; unbind releases the target, and a second unbind
 * is an error.
 */
public final class FriendRecordViewBinder extends l_2 {

    public FriendRecordViewBinder(FriendRecordView target, View source) {
        super(target, source);
    }
}
