/*
 * Cancel callback for the permission dialog that emits false on the shared subject, so the waiting
 * caller learns the user declined.
 */
package app.voicepermission;

import app.resource.CancelCallback;
import io.reactivex.subjects.PublishSubject;

public final class PermissionDenyAction implements CancelCallback {
    public final PublishSubject<Boolean> subject;

    public PermissionDenyAction(PublishSubject<Boolean> subject) {
        this.subject = subject;
    }

    @Override
    public final void onCancel() {
        this.subject.onNext(false);
    }
}
