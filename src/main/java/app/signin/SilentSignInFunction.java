/*
 * RxJava Function that signs in with Google from the activity held by SignInLifecycleCallbacks. It
 * first tries silent sign-in, blocking up to five seconds, and reports a valid account through
 * onSignedIn. Otherwise it starts the interactive sign-in screen for a result. apply returns true
 * whether sign-in succeeded or not.
 */
package app.signin;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Tasks;
import com.wejoy.weparty.R;

import java.util.concurrent.TimeUnit;

import app.svga.audio.AppUtils;
import io.reactivex.functions.Function;

public final class SilentSignInFunction implements Function {

    public final SignInLifecycleCallbacks callbacks;

    public final GoogleSignInOptions options;

    @Override
    public final Object apply(Object object) {
        SignInLifecycleCallbacks callbacks = this.callbacks;
        Activity activity = callbacks.activity, activity1 = callbacks.activity;

        callbacks:
        {
            var client = GoogleSignIn.getClient(activity, this.options);
            var task = client.silentSignIn();

            GoogleSignInAccount account = null;

            try {
                // Timeout, failure or interruption is caught and logged, leaving account null; on
                // the main thread Tasks.await throws, so that case also reaches the interactive
                // path.
                account = Tasks.await(task, 5000L, TimeUnit.MILLISECONDS);
            } catch (Throwable throwable) {
                AppUtils.logError(throwable);
            }

            // An expired account is treated the same as no account.
            if (account != null && !account.isExpired()) {
                callbacks.onSignedIn(account);
                break callbacks;
            }

            // Silent sign-in failed: fall back to the interactive sign-in screen.
            try {
                // These options build on the games sign-in defaults and request an ID token for
                // the configured web client id, independent of this.options.
                var options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                        .requestIdToken(activity1.getString(R.string.default_web_client_id))
                        .build();

                var client1 = GoogleSignIn.getClient(activity1, options);
                var signInIntent = client1.getSignInIntent();

                // The chosen account comes back through the activity's onActivityResult with
                // request code 1001, not through this method.
                activity1.startActivityForResult(signInIntent, 1001);
            } catch (Throwable throwable) {
                AppUtils.logError(throwable);
                // If the intent cannot be built or started, a null account is reported so the
                // waiting handler still receives a result.
                callbacks.onSignedIn(null);
            }
        }

        return true;
    }

    public SilentSignInFunction(SignInLifecycleCallbacks callbacks, GoogleSignInOptions options) {
        this.callbacks = callbacks;
        this.options = options;
    }
}
