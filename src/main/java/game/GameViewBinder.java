package game;

import android.view.View;

import androidx.lifecycle.l_2;

/**
 * The view binding of GameView, which binds no views; unbind releases the target, and a second unbind
 * is an error.
 */
public final class GameViewBinder extends l_2 {

    public GameViewBinder(GameView target, View source) {
        super(target, source);
    }
}
