/*
 * Reports the app's distribution channel, package name and version name, each with a fixed
 * fallback when the lookup fails. The channel is read once through reflection and kept in a static
 * field, but only when the reader returns a non-empty value.
 */
package app.util4;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.svga.audio.AppUtils;

import java.lang.reflect.Method;

public final class AppInfo {
    public static String channel = "";

    /**
     * A cached non-empty channel is returned at once; otherwise the reader is tried again, so a
     * fallback result is worked out afresh on each call.
     */
    public static String getChannel() {
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        // This local hides the static field of the same name, which is why the store below names
        // the class explicitly.
        String channel = "";
        try {
            // The reader class is looked up by name, so a missing class or method lands in the
            // catch below instead of failing to link.
            Class<?> clazz = Class.forName("com.meituan.android.walle.WalleChannelReader");
            Method getChannel = clazz.getDeclaredMethod("getChannel", Context.class);
            channel = (String) getChannel.invoke(null, AppUtils.app);
        } catch (Throwable t) {
            // channel reader unavailable, fall back to the default channel
        }
        // The fallback is returned but not stored, so a later call can still pick up a real
        // channel.
        if (TextUtils.isEmpty(channel)) {
            channel = "googleplay";
        } else {
            AppInfo.channel = channel;
        }
        return channel;
    }

    public static String getPackageName() {
        String packageName = "com.example.app";
        try {
            packageName = AppUtils.app.getPackageManager().getPackageInfo(AppUtils.app.getPackageName(), 0).packageName;
        } catch (Throwable t) {
            // keep the fallback package name
        }
        return packageName;
    }

    /**
     * The literal is returned only if the package lookup throws.
     */
    public static String getVersionName() {
        String versionName = "1.6.15";
        try {
            versionName = AppUtils.app.getPackageManager().getPackageInfo(AppUtils.app.getPackageName(), 0).versionName;
        } catch (Throwable t) {
            Log.i("j", "getVersionName: ");
        }
        return versionName;
    }

}
