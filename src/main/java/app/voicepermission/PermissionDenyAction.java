package app.voicepermission;

import app.listener.ClickCallback;

/**
 * Cancel action of the microphone dialog. It emits false to the dialog's subject.
 */
public final class PermissionDenyAction implements ClickCallback {
    public final n7.a_2 subject;

    public PermissionDenyAction(n7.a_2 subject) {
        this.subject = subject;
    }

    @Override
    public final void onClick() {
        this.subject.onNext(false);
    }
}
