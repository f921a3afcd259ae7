/*
 * Runnable that the match and search callbacks hand to restartGame. It ends the presenter view's
 * matching state for every mode, so modes 0 and 1 behave alike.
 */
package app.game;

import mvp.BasePresenter;

public final class ShowDialogTask implements Runnable {
    public final GamePresenter owner;
    public final int mode;

    public ShowDialogTask(GamePresenter owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        BasePresenter owner = this.owner;
        switch (mode) {
            case 0:
                ((GameView) owner.view).dismissMatching();
                return;
            default:
                ((GameView) owner.view).dismissMatching();
                return;
        }
    }
}
