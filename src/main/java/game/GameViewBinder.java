package game;

import android.view.View;

import androidx.lifecycle.EmptyBinding;

/**
 * The view binding of GameView, which binds no views; unbind releases the target, and a second unbind
 * is an error.
 */
public final class GameViewBinder extends EmptyBinding {

    public GameViewBinder(GameView target, View source) {
        super(target, source);
    }
}
