package activitycallbacks;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps one CallbackRegistry per activity, for as long as the activity lives.
 */
public final class LifecycleRegistryHolder {

    public enum Provider {
        INSTANCE;

        private final Map<Activity, CallbackRegistry> registries = new WeakHashMap<>();

        /**
         * The activity's registry; when it has none, a new one if create is true, else null.
         */
        public synchronized CallbackRegistry getRegistry(Activity activity, boolean create) {
            CallbackRegistry registry = registries.get(activity);
            if (registry == null && create) {
                registry = new CallbackRegistry();
                registries.put(activity, registry);
            }
            return registry;
        }
    }
}
