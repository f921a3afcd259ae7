// Stand-in for com.google.android.gms.common.GoogleApiAvailability (Google Play services). The services
// the app uses are the stand-ins in this folder, which run in the app's own process, so they are always
// available: isGooglePlayServicesAvailable answers SUCCESS and makeGooglePlayServicesAvailable has
// nothing to install.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return context == null ? ConnectionResult.SERVICE_MISSING : ConnectionResult.SUCCESS;
    }

    public Task<Void> makeGooglePlayServicesAvailable(Activity activity) {
        if (isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS) {
            return Tasks.forResult(null);
        }
        return Tasks.forException(new com.google.android.gms.common.api.ApiException(
                new com.google.android.gms.common.api.Status(ConnectionResult.SERVICE_MISSING)));
    }
}
