package app.util4;

import app.resource.CancelCallback;

public final class PermissionDeniedAction implements CancelCallback {
    public final n7.a_2 subject;

    public PermissionDeniedAction(n7.a_2 subject) {
        this.subject = subject;
    }

    @Override
    public void onCancel() {
        // Cancelling the prompt reports a refusal to whoever waits on the result.
        subject.onNext(false);
    }

}
