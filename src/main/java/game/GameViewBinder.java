package game;

import android.view.View;

import butterknife.Unbinder;

/**
 * The view binding of GameView, which binds no views; unbind releases the target, and a second unbind
 * is an error.
 */
public final class GameViewBinder implements Unbinder {
    private GameView target;

    public GameViewBinder(GameView target, View source) {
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
