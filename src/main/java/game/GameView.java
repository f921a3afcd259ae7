package game;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A custom view that binding.BindingRegistry registers a view binding for. It binds no views of
 * its own; nothing in the app creates it.
 */
public class GameView extends FrameLayout {
    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
