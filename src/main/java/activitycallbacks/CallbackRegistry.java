package activitycallbacks;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * The lifecycle callbacks registered on one activity (app.lifecycle.LifecycleProxyApplication).
 */
public final class CallbackRegistry {
    public final List<Application.ActivityLifecycleCallbacks> callbacks = new ArrayList<>();
}
