/*
 * Signs the user in with Google through a SignInLifecycleCallbacks helper registered on the
 * application. signIn reuses a cached account that already has the requested scopes and has not
 * expired. Otherwise it starts a silent sign-in on an io thread. An interactive result arriving
 * through onActivityResult with request code 1001 goes to the same helper.onSignedIn.
 */
package app.events;

import android.content.Context;
import android.content.Intent;

import app.lifecycle.LifecycleProxyApplication;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.wejoy.weparty.R;

import app.signin.SignInLifecycleCallbacks;
import app.signin.SilentSignInFunction;

import app.callbacks.CallbackAdapter;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Google 登录
 * 处理流程：{@link #signIn()} > {@link #onActivityResult(int, Intent)}
 */
public final class GoogleSignInHandler extends ActivityLifecycleHandler {
    public SignInLifecycleCallbacks helper;

    public GoogleSignInHandler(LifecycleProxyApplication application) {
        super(application);
        SignInLifecycleCallbacks callbacks = new SignInLifecycleCallbacks(application);
        helper = callbacks;
        callbacks.pendingSignIn = new CallbackAdapter(this, 3);
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    @Override
    public final void signIn() {
        SignInLifecycleCallbacks helper = this.helper;
        Disposable disposable = helper.subscription;
        // Disposing the previous silent sign-in first keeps at most one from this handler in
        // flight.
        if (disposable != null) {
            disposable.dispose();
            helper.subscription = null;
        }
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        // helper.activity is used as the Context for the client id string and the cached account,
        // so it must be set before signIn runs.
        Context context = helper.activity;
        GoogleSignInOptions options = builder.requestIdToken(context.getString(R.string.default_web_client_id)).build();
        GoogleSignInAccount lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(context);
        // isExpired is checked only when hasPermissions passes.
        if (GoogleSignIn.hasPermissions(lastSignedInAccount, options.getScopeArray())
                && !lastSignedInAccount.isExpired()) {
            helper.onSignedIn(lastSignedInAccount);
        } else {
            // 在后台线程进行静默登录
            Single<Boolean> single = Single.just(Boolean.TRUE).subscribeOn(Schedulers.io());
            SilentSignInFunction function = new SilentSignInFunction(helper, options);
            Single signInSingle = single.map(function);
            // Kept on the helper so the next signIn call can dispose it.
            Disposable observer = signInSingle.subscribe();
            helper.subscription = observer;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, Intent data) {
        SignInLifecycleCallbacks helper = this.helper;
        if (helper != null && requestCode == 1001) {
            final GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // A failed result passes null to onSignedIn rather than returning early.
            helper.onSignedIn(result.isSuccess() ? result.getSignInAccount() : null);
        }
    }
}
