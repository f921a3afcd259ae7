// Stand-in for com.appsflyer.AppsFlyerLib (AppsFlyer SDK): accepts and records the events, sessions and
// customer id it is given, so a run or test can read them. getAppsFlyerUID gives this installation's id
// ("<first use ms>-<random>"), made on first use and kept in the app's preferences like the SDK does.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {

    /** One logged event. */
    public static final class Event {
        public final String name;
        public final Map<String, Object> values;

        Event(String name, Map<String, Object> values) {
            this.name = name;
            this.values = values;
        }
    }

    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private volatile String customerUserId;
    private volatile int sessionCount;
    private final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());

    protected AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        events.add(new Event(eventName, eventValues == null ? new HashMap<String, Object>() : new HashMap<>(eventValues)));
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
    }

    public void setCustomerIdAndLogSession(String id, Context context) {
        customerUserId = id;
        sessionCount++;
    }

    public void logSession(Context context) {
        sessionCount++;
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

    public String getCustomerUserId() {
        return customerUserId;
    }

    public int getSessionCount() {
        return sessionCount;
    }

    public List<Event> getLoggedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
