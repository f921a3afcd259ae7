// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (Firebase Crashlytics). There is no
// Crashlytics service here to send reports to, so the breadcrumb log, recorded exceptions, user id and
// custom keys have nowhere to go.
package com.google.firebase.crashlytics;

public final class FirebaseCrashlytics {

    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void log(String message) {
    }

    public void recordException(Throwable throwable) {
    }

    public void setUserId(String identifier) {
    }

    public void setCustomKey(String key, String value) {
    }
}
