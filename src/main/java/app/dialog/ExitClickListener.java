/*
 * Exit button handler of the login-limit dialog: it closes the dialog, finishes its activity if
 * still alive, kills each nonzero process id that ProcessUtils reports for the app, then ends the
 * current process with System.exit.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Process;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import app.util2.ProcessUtils;
import butterknife.internal.DebouncingOnClickListener;

public final class ExitClickListener extends DebouncingOnClickListener {
    public final LoginLimitDialog dialog;

    @Override // butterknife.internal.DebouncingOnClickListener
    public final void doClick(View view) {
        LoginLimitDialog loginLimitDialog = this.dialog;
        loginLimitDialog.dismissSafely();
        Context requireContext = loginLimitDialog.requireContext();
        if (requireContext != null) {
            try {
                ArrayList arrayList = ProcessUtils.getProcessIdsOfApp(requireContext);
                // Finishing is skipped when the activity is already finishing or destroyed, so
                // finish is not called on it a second time.
                if (requireContext instanceof Activity) {
                    Activity activity = (Activity) requireContext;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        activity.finish();
                    }
                }
                // kill every process of the app, then exit this one
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    int intValue = ((Integer) it.next()).intValue();
                    // Zero entries in the id list are passed over, so no kill call is made with id
                    // 0.
                    if (intValue != 0) {
                        Process.killProcess(intValue);
                    }
                }
                // System.exit is reached only after the whole loop; a Throwable from the id
                // lookup, finish or a kill is printed instead and the method returns with the
                // process still running.
                System.exit(0);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    public ExitClickListener(LoginLimitDialog loginLimitDialog) {
        this.dialog = loginLimitDialog;
    }
}
