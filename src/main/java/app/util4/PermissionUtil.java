/*
 * Requests runtime permissions as observables, with an optional dialog that offers to open the
 * app's settings. requestWithRationale returns true at once when granted; otherwise it uses a
 * stored per-key flag to pick between a system request followed by the prompt on denial, and the
 * prompt straight away. The prompt links a subject, a shared done flag, and confirm and cancel
 * actions; the confirm path re-requests and may open settings, and the subject carries true once
 * granted or false on cancel.
 */
package app.util4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import app.dialog.ConfirmDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import app.push.PushIdStore;
import app.svga.audio.AppUtils;

import com.wejoy.weparty.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 权限申请
 */
public final class PermissionUtil {

    /**
     * 申请权限（拒绝后提示）
     *
     * @param activity   actiivty
     * @param permission 权限
     * @param title      问题
     * @param message    提示
     * @param prefKey    用于保存弹窗状态的key
     * @return rx
     */
    public static Observable<Boolean> requestWithRationale(FragmentActivity activity, String permission, String prefKey, String title, String message) {
        if (hasPermissions(activity, new String[]{permission})) {
            return Observable.just(true);
        }
        // This flag is set as soon as the settings prompt is shown for this key, so from then on
        // the system request step is skipped.
        boolean showed = (boolean) PushIdStore.prefs.get(false, prefKey, Boolean.class);
        if (showed) {
            return requestWithSettingsPrompt(activity, permission, prefKey, title, message);
        } else {
            // The prompt is shown only if the user denies the system request.
            return requestPermissions(activity, permission).flatMap(new PermissionRationaleFunction(activity, permission, prefKey, title, message));
        }
    }

    /**
     * 申请权限
     *
     * @param activity    actiivty
     * @param permissions 权限
     * @return rx
     */
    public static Observable<Boolean> requestPermissions(FragmentActivity activity, String... permissions) {
        // Already granted permissions return true without creating an RxPermissions instance.
        if (hasPermissions(activity, permissions)) {
            return Observable.just(true);
        }
        RxPermissions rxPermissions = new RxPermissions(activity);
        // request() runs RxPermissions' own trigger through ensure(permissions).
        Observable<Boolean> result = rxPermissions.request(permissions);
        // A null from request() is turned into a NullPointerException here instead of being
        // returned.
        if (result == null) {
            throw new NullPointerException("source is null");
        }
        return result;
    }

    /**
     * 引导用户去权限设置授权完成
     *
     * @param activity   activity
     * @param permission 权限
     * @param title      问题
     * @param message    提示
     * @param prefKey    保存弹窗状态的key
     * @return rx
     */
    public static PublishSubject<Boolean> requestWithSettingsPrompt(FragmentActivity activity, String permission, String prefKey, String title, String message) {
        // Emits nothing by itself: true comes from PermissionCheckObserver once granted, false
        // from PermissionDeniedAction on cancel.
        PublishSubject<Boolean> subject = PublishSubject.create();
        AtomicBoolean done = new AtomicBoolean();
        // Starts true when the system would show no rationale, so the first confirm goes straight
        // to settings in that case.
        done.set(!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission));
        ConfirmDialog builder = new ConfirmDialog();
        builder.title = title;
        builder.message = message;
        builder.positiveText = activity.getResources().getString(R.string.goto_open);
        builder.cancelable = true;
        builder.width = -2;
        builder.confirmCallback = new PermissionAction(activity, permission, done, subject, 0);
        builder.cancelCallback = new PermissionDeniedAction(subject);
        builder.show(activity);
        // Stored when the dialog is shown, whatever the user then chooses.
        PushIdStore.prefs.put(true, prefKey, Boolean.class);
        return subject;
    }

    public static void openAppSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        // The activity receives the settings screen result under request code 909.
        activity.startActivityForResult(intent, 909);
    }

    /**
     * Every permission must be granted for true; an empty list gives true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        try {
            for (String permission : permissions) {
                if (AppUtils.findActivity(context).checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        } catch (Throwable t) {
            // If finding the activity or a check throws, the loop stops and true is returned.
            t.printStackTrace();
        }
        return true;
    }

}
