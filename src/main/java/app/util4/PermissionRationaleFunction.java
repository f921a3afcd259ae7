package app.util4;

import androidx.fragment.app.FragmentActivity;

/**
 * Applied to the result of the first system request. A grant passes through as true; a refusal
 * opens the dialog that leads to the settings screen.
 */
public final class PermissionRationaleFunction implements y6.d_2 {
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
        if ((Boolean) result) {
            return u6.e_2.g(true);
        } else {
            return PermissionUtil.requestWithSettingsPrompt(activity, permission, prefKey, title, message);
        }
    }

}
