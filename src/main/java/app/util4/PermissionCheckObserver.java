/*
 * Completes one round of the permission prompt after the system request finishes. It checks the
 * actual grant state instead of the emitted value: when granted it publishes true and dismisses
 * the dialog. When not granted it either opens app settings or only updates the shared flag,
 * leaving the dialog up and publishing nothing.
 */
package app.util4;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import dialog.base.BaseDialogFragment;
import io.reactivex.subjects.PublishSubject;

import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;

public final class PermissionCheckObserver extends ObserverAdapter<Boolean> {
    public final FragmentActivity activity;
    public final String permission;
    public final AtomicBoolean done;
    public final PublishSubject subject;
    public final BaseDialogFragment dialog;


    public PermissionCheckObserver(FragmentActivity activity, String permission, AtomicBoolean done, PublishSubject subject, BaseDialogFragment dialog) {
        this.activity = activity;
        this.permission = permission;
        this.done = done;
        this.subject = subject;
        this.dialog = dialog;
    }

    /**
     * Only completion is handled; the boolean emitted by the request is not read.
     */
    @Override
    public void onComplete() {
        String[] permissions = {permission};
        if (!PermissionUtil.hasPermissions(activity, permissions)) {
            // The flag holds whether the system showed no rationale before this round; if so,
            // settings are opened because the system dialog will not ask again.
            if (done.get()) {
                PermissionUtil.openAppSettings(activity);
            }
            // The flag is refreshed for the next tap on the dialog's confirm button.
            done.set(!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission));
            return;
        }
        subject.onNext(true);
        dialog.dismiss();
    }

}
