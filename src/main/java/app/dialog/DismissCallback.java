package app.dialog;

import app.popup.PopupDialog;
import app.resource.ResourceCallback;
import app.startup.StartupFlow;

public final class DismissCallback implements ResourceCallback<PopupDialog> {
    public final Runnable callback;

    public DismissCallback(StartupFlow.NextStep nextStep) {
        this.callback = nextStep;
    }

    @Override // app.resource.ResourceCallback
    public final void onResourceReady(PopupDialog popupDialog) {
        popupDialog.dismissSafely();
        Runnable runnable = this.callback;
        if (runnable != null) {
            runnable.run();
        }
    }
}
