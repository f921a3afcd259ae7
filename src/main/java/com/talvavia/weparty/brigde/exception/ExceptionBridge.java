/*
 * Passes log lines, exceptions, the user id and custom keys from the game layer to Firebase
 * Crashlytics and Analytics. log always writes to logcat under the tag UnityLog, and adds the line
 * to Crashlytics only while ActivityUtils.application is set, printing and dropping any
 * Crashlytics failure. logException rebuilds the reported error as a UnityException, so
 * Crashlytics records it with the game's own stack frames.
 */
package com.talvavia.weparty.brigde.exception;

import android.util.Log;

import app.svga.audio.AppUtils;
import app.navigation.ActivityUtils;
import app.user.UserSession;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ExceptionBridge {
    public static void log(String message) {
        if (ActivityUtils.application != null) {
            try {
                FirebaseCrashlytics.getInstance().log("d/UnityLog" + message);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        Log.d("UnityLog", message);
    }

    public static void logException(String type, String reason, String stackTrace) {
        UnityException e = new UnityException(type, reason,stackTrace);
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    public static void setUserId(String uid) {
        String s = "" + UserSession.getUid();
        FirebaseAnalytics.getInstance(AppUtils.app).setUserId(s);
        FirebaseCrashlytics.getInstance().setUserId(s);
        String s2 = "" + UserSession.getUid();
        FirebaseCrashlytics.getInstance().setCustomKey("Uid", s2);
    }

    public static void setCustomKey(String key,String value) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value);
    }
}
