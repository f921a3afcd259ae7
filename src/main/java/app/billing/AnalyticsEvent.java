package app.billing;

import java.util.HashMap;

import app.tracking.ThinkingTracker;

/**
 * One analytics event: a name and its parameters, reported to the tracker by send().
 */
public final class AnalyticsEvent {
    public final String name;
    public final HashMap<String, Object> params = new HashMap<>();

    public AnalyticsEvent(String name) {
        this.name = name;
    }

    /**
     * Sets a parameter; the value comes first and the key second.
     */
    public AnalyticsEvent addParam(Object value, String key) {
        params.put(key, value);
        return this;
    }

    public void send() {
        ThinkingTracker.track(name, params);
    }
}
