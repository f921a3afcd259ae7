/*
 * Confirm action for the permission prompt dialog: when the dialog is ready it requests the
 * permission again and attaches an observer that decides whether the dialog can close. The type
 * field selects what target and value hold. Type 0 takes an activity and a single permission name;
 * any other type takes a voice permission presenter and an array of names and uses that package's
 * observer. The shared done flag and subject are passed on to the observer so it can update the
 * flag and publish the result.
 */
package app.util4;

import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;

import dialog.base.BaseDialogFragment;
import io.reactivex.subjects.PublishSubject;
import app.resource.ResourceCallback;
import app.voicepermission.VoicePermissionPresenter;

public final class PermissionAction implements ResourceCallback<BaseDialogFragment> {
    public final Object target;
    public final AtomicBoolean done;
    public final PublishSubject subject;
    public final Serializable value;
    public final int type;

    public PermissionAction(Object target, Serializable value, AtomicBoolean done, PublishSubject subject, int type) {
        this.type = type;
        this.target = target;
        this.value = value;
        this.done = done;
        this.subject = subject;
    }

    @Override
    public void onResourceReady(BaseDialogFragment dialog) {
        // The casts depend on type matching what was passed to the constructor; a mismatch throws
        // ClassCastException.
        switch (type) {
            case 0:
                FragmentActivity activity = (FragmentActivity) target;
                String permission = (String) value;
                AtomicBoolean isFirst = done;
                PublishSubject subject = this.subject;
                // The observer checks the real grant state when the request completes, and closes
                // this dialog only on success.
                PermissionUtil.requestPermissions(activity, permission).subscribe(new PermissionCheckObserver(activity, permission, isFirst, subject, dialog));
                break;
            default:
                VoicePermissionPresenter voicePermissionPresenter = (VoicePermissionPresenter) target;
                String[] permissions = (String[]) value;
                AtomicBoolean isFirst2 = done;
                PublishSubject subject2 = this.subject;
                // The request is made on the presenter's activity, while the presenter itself is
                // handed to the observer.
                PermissionUtil.requestPermissions((FragmentActivity) voicePermissionPresenter.activity, permissions).subscribe(new app.voicepermission.PermissionCheckObserver(voicePermissionPresenter, permissions, isFirst2, subject2, dialog));
                break;
        }
    }
}
