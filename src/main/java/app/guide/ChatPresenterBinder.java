package app.guide;

import android.view.View;

import androidx.lifecycle.EmptyBinding;

/**
 * The view binding of the notification panel (ChatPresenter), which finds its own views; unbind
 * releases the target, and a second unbind is an error.
 */
public final class ChatPresenterBinder extends EmptyBinding {

    public ChatPresenterBinder(ChatPresenter target, View source) {
        super(target, source);
    }
}
