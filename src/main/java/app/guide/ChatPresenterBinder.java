package app.guide;

import android.view.View;

import androidx.lifecycle.l_2;

/**
 * The view binding of the notification panel (ChatPresenter), which finds its own views; unbind
 * releases the target, and a second unbind is an error.
 */
public final class ChatPresenterBinder extends l_2 {

    public ChatPresenterBinder(ChatPresenter target, View source) {
        super(target, source);
    }
}
