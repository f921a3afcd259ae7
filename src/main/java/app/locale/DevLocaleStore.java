/*
 * Stores the chosen developer locale index in private preferences, shows a toast and posts a
 * delayed main-thread task.
 */
package app.locale;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import java.util.Locale;

import app.callbacks.PopupDismissTask;

import app.chat.ToastUtil;

import app.threadpool.MainThreadScheduler;

public final class DevLocaleStore {
    public static SharedPreferences devLocalePrefs;

    static {
        Locale.getDefault();
    }

    public static void saveDevLocale(FragmentActivity activity, int position) {
        // Preferences are opened on first save and then reused via the static field.
        if (devLocalePrefs == null)
            devLocalePrefs = activity.getSharedPreferences("DevLocale", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = devLocalePrefs.edit();
        edit.putInt("DevLocale", position);
        // commit writes synchronously, before the delayed task is posted.
        edit.commit();
        ToastUtil.showToast("切换成功，重启生效");
        MainThreadScheduler.postDelayed(new PopupDismissTask(activity, 7), 100L);
    }
}
