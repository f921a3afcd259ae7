/*
 * Full-screen, dimmed, non-cancelable loading overlay kept as one static instance: show creates it
 * once, passes it to bindContext with the given context and schedules dismissRunnable after
 * delayMillis, while dismissLoading closes it early and removes that scheduled task.
 */
package app.dialog;

import android.content.Context;

import com.wejoy.weparty.R;

import app.threadpool.MainThreadScheduler;
import app.util4.ScreenUtil;
import dialog.base.BaseDialogFragment;

public class LoadingDialog extends BaseDialogFragment {
    public static LoadingDialog instance;
    public static final butterknife.internal.DismissLoadingTask dismissRunnable = new butterknife.internal.DismissLoadingTask(2);

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_fragment_loading;
    }

    public static void dismissLoading() {
        if (instance != null) {
            if (instance.isAdded()) {
                instance.dismiss();
                // The scheduled task is removed only here, after a dismiss; when instance is null
                // or not added the method returns without removing it, so the task still runs
                // after its delay.
                MainThreadScheduler.handler.removeCallbacks(dismissRunnable);
                return;
            }
        }
    }

    public static void show(Context context, long delayMillis) {
        if (instance == null) {
            instance = new LoadingDialog();
        }
        instance.bindContext(context);
        MainThreadScheduler.postDelayed(dismissRunnable, delayMillis);
    }

    public LoadingDialog() {
        this.width = ScreenUtil.getScreenWidth();
        this.height = ScreenUtil.getScreenHeight();
        this.gravity = 17;
        this.dimBackground = true;
        this.dimAmount = 0.5f;
        this.cancelable = false;
    }
}
