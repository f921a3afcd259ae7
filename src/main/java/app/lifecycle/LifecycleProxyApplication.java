package app.lifecycle;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import activitycallbacks.CallbackRegistry;
import activitycallbacks.LifecycleRegistryHolder;
import app.locale.DevLocaleStore;

/**
 * Activity that keeps lifecycle callbacks in its own registry, holding each callback at most once.
 * Null callbacks are ignored when registering and when unregistering.
 */
public class LifecycleProxyApplication extends FragmentActivity {

	// callbacks are kept in this activity's own registry, each once, and handed to the framework,
	// which calls them with this activity's events (androidx moves the activity's Lifecycle so)
	@Override
	public final void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
		CallbackRegistry registry = LifecycleRegistryHolder.Provider.INSTANCE.getRegistry(this, true);
		if (callbacks != null) {
			// Locking on the list keeps the contains check and the add as one step, so a
			// concurrent register cannot add the same callback twice.
			synchronized (registry.callbacks) {
				if (!registry.callbacks.contains(callbacks)) {
					registry.callbacks.add(callbacks);
					super.registerActivityLifecycleCallbacks(callbacks);
				}
			}
		}
	}

	@Override
	public final void unregisterActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
		// Passes false where registration passes true; a null registry leaves nothing to remove.
		CallbackRegistry registry = LifecycleRegistryHolder.Provider.INSTANCE.getRegistry(this, false);
		if (registry != null && callbacks != null) {
			synchronized (registry.callbacks) {
				if (registry.callbacks.contains(callbacks)) {
					registry.callbacks.remove(callbacks);
					super.unregisterActivityLifecycleCallbacks(callbacks);
				}
			}
		}
	}

	@Override
	public final void attachBaseContext(Context base) {
		// reading the field makes sure DevLocaleStore is initialized first
		SharedPreferences prefs = DevLocaleStore.devLocalePrefs;
		// The field is read before the base context is attached.
		super.attachBaseContext(base);
	}
}
