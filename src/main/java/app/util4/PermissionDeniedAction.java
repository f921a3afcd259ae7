/*
 * Cancel action for the permission prompt dialog that publishes false on the shared subject so
 * subscribers learn the permission was not granted.
 */
package app.util4;

import io.reactivex.subjects.PublishSubject;

import app.resource.CancelCallback;

public final class PermissionDeniedAction implements CancelCallback {
    public final PublishSubject subject;

    public PermissionDeniedAction(PublishSubject subject) {
        this.subject = subject;
    }

    @Override
    public void onCancel() {
        subject.onNext(false);
    }

}
