// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Firebase Analytics). There is no
// Analytics service here to send the user id to, so setUserId has nothing to do.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {

    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public void setUserId(String id) {
    }
}
