// Stand-in for com.appsflyer.AppsFlyerLib (AppsFlyer SDK): there is no AppsFlyer server here, so the
// customer id and session have nowhere to go; logged events are recorded by name, which a test can read
// with getLoggedEvents (stand-in only). getAppsFlyerUID gives this installation's id
// ("<first use ms>-<random>"), made on first use and kept in the app's preferences like the SDK does.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {

    /** One logged event. */
    public static final class Event {
        public final String name;

        Event(String name) {
            this.name = name;
        }
    }

    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());

    protected AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        events.add(new Event(eventName));
    }

    public void setCustomerIdAndLogSession(String id, Context context) {
    }

    public String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
        synchronized (this) {
            String uid = prefs.getString("AF_INSTALLATION", null);
            if (uid == null) {
                long random = new SecureRandom().nextLong() & Long.MAX_VALUE;
                uid = System.currentTimeMillis() + "-" + random;
                prefs.edit().putString("AF_INSTALLATION", uid).commit();
            }
            return uid;
        }
    }

    public List<Event> getLoggedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
