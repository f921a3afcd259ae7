/*
 * Shows short custom toasts from any thread by posting the work to a handler on the main looper.
 * The text is passed directly or comes from a string resource resolved against the application
 * context.
 */
package app.chat;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.wejoy.weparty.R;

import app.svga.audio.AppUtils;

public final class ToastUtil {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showToastRes(int resId) {
        showToast(AppUtils.app.getString(resId));
    }

    public static void showToast(String message) {
        // A null or empty message shows nothing.
        if (!"".equals(message) && message != null) {
            mainHandler.post(new Runnable() {
                public final void run() {
                    // Any failure while inflating or showing the toast is caught and dropped, so
                    // the message just does not appear.
                    try {
                        LayoutInflater inflater = (LayoutInflater) AppUtils.app.getSystemService("layout_inflater");
                        View view = inflater.inflate(R.layout.toast_layout, null);
                        ((TextView) view.findViewById(R.id.toast_tv)).setText(message);
                        Toast toast = new Toast(AppUtils.app);
                        // Gravity 17 is Gravity.CENTER and duration 0 is Toast.LENGTH_SHORT.
                        toast.setGravity(17, 0, 0);
                        toast.setDuration(0);
                        toast.setView(view);
                        Handler handler = mainHandler;
                        toast.show();
                    } catch (Throwable e) {
                    }
                }
            });
        }
    }
}
