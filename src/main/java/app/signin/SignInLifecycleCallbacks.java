/*
 * Carries the result of a Google sign-in back to the waiting handler. onSignedIn puts the
 * account's ID token into a ResultData under "OpenToken" and passes it once to the bridge's event
 * handler. It then disposes the stored subscription. Every activity lifecycle callback is empty;
 * the object mainly holds the activity used by SilentSignInFunction and the pending listener.
 */
package app.signin;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import io.reactivex.disposables.Disposable;

import app.events.bridge.EventBridge;
import app.callbacks.CallbackAdapter;
import app.events.ActivityLifecycleHandler;
import app.events.GoogleSignInHandler;

public final class SignInLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    public final Activity activity;

    public SignInListener pendingSignIn;

    public Disposable subscription;

    public final void onSignedIn(GoogleSignInAccount account) {
        var pendingSignIn = this.pendingSignIn;
        if (pendingSignIn != null) {
            // pendingSignIn must be a CallbackAdapter whose target is a GoogleSignInHandler, or
            // these casts throw ClassCastException.
            var handler = ((GoogleSignInHandler) ((CallbackAdapter) pendingSignIn).target);
            // The result is tagged with the handler's request code.
            ActivityLifecycleHandler.ResultData state = new ActivityLifecycleHandler.ResultData(handler.requestCode);
            handler:
            {
                String token = "OpenToken";
                // A null account, as passed when sign-in fails, stores a null token under the same
                // key.
                state.extras.put(token, account != null ? account.getIdToken() : null);

                var callback = handler.callback;
                if (callback != null) {
                    // The callback must be an EventBridge.LoginFlowAdapter, otherwise this cast
                    // throws.
                    var bridge = ((EventBridge.LoginFlowAdapter) callback).bridge;
                    var eventCallback = bridge.handler;
                    if (eventCallback != null) {
                        eventCallback.onEvent(state);
                        // The bridge handler is cleared after one delivery, so a repeated
                        // onSignedIn reaches no handler.
                        bridge.handler = null;
                    }
                }
            }
        }

        var subscription = this.subscription;
        if (subscription != null) {
            // Disposal runs whether or not pendingSignIn was set, and nulling the field makes
            // later calls skip it.
            subscription.dispose();
            this.subscription = null;
        }
    }

    public SignInLifecycleCallbacks(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    public interface SignInListener {
    }
}
