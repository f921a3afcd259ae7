package butterknife.internal;

import app.dialog.LoadingDialog;

/**
 * A posted task chosen by kind. 2: dismisses the loading dialog when its time is up.
 */
public final class DismissLoadingTask implements Runnable {
    public final int kind;

    public DismissLoadingTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 2) {
            LoadingDialog.dismissLoading();
        }
    }
}
