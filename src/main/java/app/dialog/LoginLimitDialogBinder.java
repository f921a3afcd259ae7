/*
 * Binds the three text views of the login-limit layout into the dialog's fields and attaches
 * ExitClickListener to the exit button; findRequiredView fails on a missing id and castView on a
 * view of the wrong type.
 */
package app.dialog;

import android.view.View;
import android.widget.TextView;

import com.wejoy.weparty.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class LoginLimitDialogBinder implements Unbinder {
    public LoginLimitDialogBinder(LoginLimitDialog dialog, View view) {
        dialog.limitDayTv = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.limit_tips_time_tv, "field 'limitDayTv'"), R.id.limit_tips_time_tv, "field 'limitDayTv'", TextView.class);
        dialog.limitContactKfTv = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.limit_contact_kf_tv, "field 'limitContactKfTv'"), R.id.limit_contact_kf_tv, "field 'limitContactKfTv'", TextView.class);
        dialog.limitIdTv = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.limit_id_tv, "field 'limitIdTv'"), R.id.limit_id_tv, "field 'limitIdTv'", TextView.class);
        // The exit button is not kept in a field; only its listener holds a reference to the
        // dialog.
        Utils.findRequiredView(view, R.id.limit_exit_btn, "method 'onExit'").setOnClickListener(new ExitClickListener(dialog));
    }

    @Override
    public void unbind() {
        // The bound views live and go with their target; this binding keeps no references.
    }
}
