// Stand-in for cn.thinkingdata.android.ThinkingAnalyticsSDK (ThinkingData analytics SDK): one instance
// per app id that accepts and records the tracked events (with the dynamic super properties merged in, as
// the SDK sends them) and the auto-track types, so a run or test can read them. getDeviceId gives this
// installation's random id, made on first use and kept in the app's preferences.
package cn.thinkingdata.android;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ThinkingAnalyticsSDK {

    public enum AutoTrackEventType {
        APP_START,
        APP_END,
        APP_CLICK,
        APP_VIEW_SCREEN,
        APP_CRASH,
        APP_INSTALL
    }

    /** Gives properties added to every event at the time it is tracked. */
    public interface DynamicSuperPropertiesTracker {
        JSONObject getDynamicSuperProperties();
    }

    /** One tracked event. */
    public static final class Event {
        public final String name;
        public final JSONObject properties;
        public final Date time;
        public final TimeZone timeZone;

        Event(String name, JSONObject properties, Date time, TimeZone timeZone) {
            this.name = name;
            this.properties = properties;
            this.time = time;
            this.timeZone = timeZone;
        }
    }

    private static final Map<String, ThinkingAnalyticsSDK> instances = new ConcurrentHashMap<>();

    private final Context context;
    private final String appId;
    private final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());
    private final List<AutoTrackEventType> autoTrackTypes = Collections.synchronizedList(new ArrayList<AutoTrackEventType>());
    private volatile DynamicSuperPropertiesTracker dynamicSuperPropertiesTracker;
    private volatile String distinctId;
    private volatile String accountId;

    protected ThinkingAnalyticsSDK(Context context, String appId) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
    }

    public static ThinkingAnalyticsSDK sharedInstance(Context context, String appId) {
        synchronized (instances) {
            ThinkingAnalyticsSDK sdk = instances.get(appId);
            if (sdk == null) {
                sdk = new ThinkingAnalyticsSDK(context, appId);
                instances.put(appId, sdk);
            }
            return sdk;
        }
    }

    public static ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
        return sharedInstance(context, appId);
    }

    public void enableAutoTrack(List<AutoTrackEventType> eventTypeList) {
        for (AutoTrackEventType type : eventTypeList) {
            if (!autoTrackTypes.contains(type)) {
                autoTrackTypes.add(type);
            }
        }
    }

    public void setDynamicSuperPropertiesTracker(DynamicSuperPropertiesTracker tracker) {
        dynamicSuperPropertiesTracker = tracker;
    }

    public void track(String eventName) {
        track(eventName, null);
    }

    public void track(String eventName, JSONObject properties) {
        track(eventName, properties, new Date(), TimeZone.getDefault());
    }

    public void track(String eventName, JSONObject properties, Date time, TimeZone timeZone) {
        JSONObject all = new JSONObject();
        try {
            DynamicSuperPropertiesTracker tracker = dynamicSuperPropertiesTracker;
            if (tracker != null) {
                copy(tracker.getDynamicSuperProperties(), all);
            }
            copy(properties, all);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        events.add(new Event(eventName, all, time, timeZone));
    }

    private static void copy(JSONObject from, JSONObject to) throws JSONException {
        if (from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            to.put(key, from.get(key));
        }
    }

    public void identify(String identity) {
        distinctId = identity;
    }

    public void login(String loginId) {
        accountId = loginId;
    }

    public void logout() {
        accountId = null;
    }

    public String getDistinctId() {
        return distinctId != null ? distinctId : getDeviceId();
    }

    public String getDeviceId() {
        SharedPreferences prefs = context.getSharedPreferences("com.thinkingdata.analyse", Context.MODE_PRIVATE);
        synchronized (ThinkingAnalyticsSDK.class) {
            String id = prefs.getString("deviceId", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString("deviceId", id).commit();
            }
            return id;
        }
    }

    public String getAppId() {
        return appId;
    }

    public String getAccountId() {
        return accountId;
    }

    public List<AutoTrackEventType> getAutoTrackTypes() {
        synchronized (autoTrackTypes) {
            return new ArrayList<>(autoTrackTypes);
        }
    }

    public List<Event> getTrackedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
