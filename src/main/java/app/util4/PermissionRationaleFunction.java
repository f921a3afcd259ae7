/*
 * Used in flatMap after the first system permission request. A true result passes through as a
 * single true; a false result switches to the settings prompt dialog, whose subject later
 * publishes the final answer.
 */
package app.util4;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import androidx.fragment.app.FragmentActivity;

public final class PermissionRationaleFunction implements Function {
    public final FragmentActivity activity;
    public final String permission;
    public final String prefKey;
    public final String title;
    public final String message;

    public PermissionRationaleFunction(FragmentActivity activity, String permission, String prefKey, String title, String message) {
        this.activity = activity;
        this.permission = permission;
        this.prefKey = prefKey;
        this.title = title;
        this.message = message;
    }

    @Override
    public Object apply(Object result) {
        // The input is cast to Boolean, so it must be the boolean emitted by the permission
        // request.
        if ((Boolean) result) {
            return Observable.just(true);
        } else {
            return PermissionUtil.requestWithSettingsPrompt(activity, permission, prefKey, title, message);
        }
    }

}
