/*
 * Debug-only logging helpers that write to one tag at debug, info or error level and drop every
 * message when logging is disabled or the message is empty.
 */
package app.util4;

import android.text.TextUtils;
import android.util.Log;

import app.svga.audio.AppUtils;

public final class Logger2 {
    private static final String TAG = "AppLog-";
    /**
     * Read once when the class loads, so changing the debug flag afterwards has no effect here.
     */
    public static final boolean enabled = AppUtils.debugMode;

    public static void debug(String msg) {
        if (!enabled) {
            return;
        }
        // Null or empty messages are dropped instead of being logged.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        if (!enabled) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        if (!enabled) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Log.e(TAG, msg);
    }

}
