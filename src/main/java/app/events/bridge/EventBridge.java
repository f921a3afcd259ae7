/*
 * Sets up sign-in event routing for the main activity: the constructor registers a Google sign-in
 * handler in a map under key 0 and gives it a callback that holds this bridge.
 */
package app.events.bridge;

import app.events.ActivityLifecycleHandler;
import app.events.GoogleSignInHandler;

import com.talvavia.weparty.view.activity.mainActivity.MainActivity;

import java.util.HashMap;

public final class EventBridge {


    public interface EventCallback {
        void onEvent(ActivityLifecycleHandler.ResultData signInState);
    }

    public final HashMap handlers;
    public EventCallback handler;

    public EventBridge(MainActivity activity) {
        handlers = new HashMap();
        // The callback holds this bridge, so a sign-in result reaches its handler.
        ActivityLifecycleHandler.SignInCallback signInCallback = new LoginFlowAdapter(this);

        Integer key = 0;
        GoogleSignInHandler signInHandler = new GoogleSignInHandler(activity);
        handlers.put(key, signInHandler);
        signInHandler.callback = signInCallback;
    }

    /**
     * Adapter passed to the sign-in handler; it only keeps a reference back to the owning bridge.
     */
    public static final class LoginFlowAdapter implements ActivityLifecycleHandler.SignInCallback {
        public final EventBridge bridge;

        public LoginFlowAdapter(EventBridge bridge) {
            this.bridge = bridge;
        }
    }
}
