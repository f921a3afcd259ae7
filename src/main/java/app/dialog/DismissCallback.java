/*
 * Resource callback that closes the dialog it is handed, then runs the optional follow-up step;
 * with a null step it only closes.
 */
package app.dialog;

import dialog.base.BaseDialogFragment;
import app.resource.ResourceCallback;

public final class DismissCallback implements ResourceCallback<BaseDialogFragment> {
    public final Runnable callback;

    public DismissCallback(Runnable nextStep) {
        this.callback = nextStep;
    }

    @Override // app.resource.ResourceCallback
    public final void onResourceReady(BaseDialogFragment popupDialog) {
        popupDialog.dismissSafely();
        Runnable runnable = this.callback;
        if (runnable != null) {
            runnable.run();
        }
    }
}
