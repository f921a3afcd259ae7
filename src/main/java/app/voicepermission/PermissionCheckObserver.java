/*
 * Reacts when a permission request stream completes, ignoring its values. If the permissions are
 * now held, it logs a success event, emits true on the shared subject and dismisses the dialog.
 * Otherwise it may open the app settings, then refreshes the shared rationale flag for the next
 * attempt. On denial nothing is emitted, so subscribers keep waiting.
 */
package app.voicepermission;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import app.billing.AnalyticsEvent;
import dialog.base.BaseDialogFragment;
import io.reactivex.subjects.PublishSubject;
import app.util4.PermissionUtil;

import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PermissionCheckObserver extends ObserverAdapter<Boolean> {

    public final VoicePermissionPresenter presenter;
    public final String[] permissions;
    public final AtomicBoolean rationaleFLag;
    public final PublishSubject<Boolean> subject;
    public final BaseDialogFragment dialog;

    public PermissionCheckObserver(VoicePermissionPresenter presenter, String[] permissions, AtomicBoolean rationaleFLag, PublishSubject<Boolean> subject, BaseDialogFragment dialog) {
        this.presenter = presenter;
        this.permissions = permissions;
        this.rationaleFLag = rationaleFLag;
        this.subject = subject;
        this.dialog = dialog;
    }

    @Override
    public void onComplete() {
        if (!PermissionUtil.hasPermissions((Context) presenter.activity, permissions)) {
            if (rationaleFLag.get()) {
                //两次都取消的话，就到设置里面去授权
                PermissionUtil.openAppSettings((Activity) presenter.activity);
            }

            // Only permissions[0] is checked. True means the system will not show a rationale for
            // it, so the next denial handled here opens the settings.
            rationaleFLag.set(!ActivityCompat.shouldShowRequestPermissionRationale((Activity) presenter.activity, permissions[0]));
        } else {
            new AnalyticsEvent("PermissionVoiceApplySuccess").send();
            subject.onNext(true);
            dialog.dismiss();
        }
    }
}
