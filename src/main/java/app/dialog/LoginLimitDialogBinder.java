package app.dialog;

import android.view.View;
import android.widget.TextView;

import com.wejoy.weparty.R;

import binding.FieldBinding;
import butterknife.internal.Utils;

public final class LoginLimitDialogBinder implements FieldBinding {
    /**
     * Fills the dialog's text views and wires the exit button. Because the dialog is not
     * cancelable, that button is its only way out.
     */
    public LoginLimitDialogBinder(LoginLimitDialog dialog, View view) {
        dialog.limitDayTv = (TextView) Utils.castView(Utils.b("field 'limitDayTv'", view, R.id.limit_tips_time_tv), R.id.limit_tips_time_tv, "field 'limitDayTv'", TextView.class);
        dialog.limitContactKfTv = (TextView) Utils.castView(Utils.b("field 'limitContactKfTv'", view, R.id.limit_contact_kf_tv), R.id.limit_contact_kf_tv, "field 'limitContactKfTv'", TextView.class);
        dialog.limitIdTv = (TextView) Utils.castView(Utils.b("field 'limitIdTv'", view, R.id.limit_id_tv), R.id.limit_id_tv, "field 'limitIdTv'", TextView.class);
        Utils.b("method 'onExit'", view, R.id.limit_exit_btn).setOnClickListener(new ExitClickListener(dialog));
    }
}
