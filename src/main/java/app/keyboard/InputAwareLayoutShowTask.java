package app.keyboard;

import com.talvavia.weparty.thirdInternalLib.widgets.keyboard.InputAwareLayout;

/**
 * Runnable wrapper so that clearing the layout's current input can be run later.
 */
public final class InputAwareLayoutShowTask implements Runnable {

    public final InputAwareLayout layout;

    public InputAwareLayoutShowTask(InputAwareLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.clearCurrentInput(true);
    }
}
