package app.conversation;

import android.view.View;

import app.chat.ViewClickListener;
import butterknife.Unbinder;

/**
 * Binding of ActivityHolder: a tap on its root view dismisses it.
 */
public final class ActivityHolderBinder implements Unbinder {

    public ActivityHolderBinder(ActivityHolder target, View source) {
        source.setOnClickListener(new ViewClickListener(target, 4));
    }

    @Override
    public void unbind() {
        // The bound views live and go with their target; this binding keeps no references.
    }
}
