package app.guide;

import android.view.View;

import butterknife.Unbinder;

/**
 * The view binding of the notification panel (ChatPresenter), which finds its own views; unbind
 * releases the target, and a second unbind is an error.
 */
public final class ChatPresenterBinder implements Unbinder {
    private ChatPresenter target;

    public ChatPresenterBinder(ChatPresenter target, View source) {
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
