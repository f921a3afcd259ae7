package friendrecord;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A custom view that binding.BindingRegistry registers a view binding for. It binds no views of
 * its own; nothing in the app creates it.
 */
public class FriendRecordView extends FrameLayout {
    public FriendRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
