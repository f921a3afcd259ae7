// Stand-in for cn.thinkingdata.android.ThinkingAnalyticsSDK (ThinkingData analytics SDK): one instance
// per app id that records the tracked events (with the dynamic super properties merged in, as the SDK
// sends them), which a test can read with getTrackedEvents (stand-in only). There is no ThinkingData
// server here, so the auto-track types and the ids given by identify and login have nowhere to go. getDeviceId gives this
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

        Event(String name, JSONObject properties) {
            this.name = name;
            this.properties = properties;
        }
    }

    private static final Map<String, ThinkingAnalyticsSDK> instances = new ConcurrentHashMap<>();

    private final Context context;
    private final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());
    private volatile DynamicSuperPropertiesTracker dynamicSuperPropertiesTracker;

    protected ThinkingAnalyticsSDK(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ThinkingAnalyticsSDK sharedInstance(Context context, String appId) {
        synchronized (instances) {
            ThinkingAnalyticsSDK sdk = instances.get(appId);
            if (sdk == null) {
                sdk = new ThinkingAnalyticsSDK(context);
                instances.put(appId, sdk);
            }
            return sdk;
        }
    }

    public void enableAutoTrack(List<AutoTrackEventType> eventTypeList) {
    }

    public void setDynamicSuperPropertiesTracker(DynamicSuperPropertiesTracker tracker) {
        dynamicSuperPropertiesTracker = tracker;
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
        events.add(new Event(eventName, all));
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
    }

    public void login(String loginId) {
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

    public List<Event> getTrackedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
