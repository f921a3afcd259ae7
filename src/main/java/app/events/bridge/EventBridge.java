package app.events.bridge;

import app.events.ActivityLifecycleHandler;
import app.events.GoogleSignInHandler;

import com.talvavia.weparty.view.activity.mainActivity.MainActivity;

import java.util.HashMap;

public final class EventBridge {


    public interface EventCallback {
        void onEvent(ActivityLifecycleHandler.SignInState signInState);
    }

    public final HashMap handlers;
    public EventCallback handler;

    public EventBridge(MainActivity activity) {
        handlers = new HashMap();
        // The anonymous body overrides nothing, so it compiles only while SignInCallback declares
        // no abstract methods.
        ActivityLifecycleHandler.SignInCallback signInCallback = new ActivityLifecycleHandler.SignInCallback() {

        };

        // The sign-in handler is the only entry and is stored under key 0.
        Integer key = 0;
        GoogleSignInHandler signInHandler = new GoogleSignInHandler(activity);
        handlers.put(key, signInHandler);
        signInHandler.callback = signInCallback;
    }
}
