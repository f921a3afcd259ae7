// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn (Google Sign-In). Sign-in services
// are not rebuilt. The account-picker screen that GoogleSignInClient.getSignInIntent() opens is stood in
// for by pickAccount(signInIntent, email, displayName) (stand-in only): it gives the result Intent that
// the screen would hand back to the activity when the user picks that account. Auth.GoogleSignInApi.getSignInResultFromIntent reads it; a successful sign-in is
// kept as the last signed-in account of the process, which getLastSignedInAccount and silentSignIn use.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class GoogleSignIn {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    static final String EXTRA_SCOPES = "scopes";
    static final String EXTRA_SERVER_CLIENT_ID = "serverClientId";
    private static final String EXTRA_EMAIL = "googleSignInAccount.email";
    private static final String EXTRA_DISPLAY_NAME = "googleSignInAccount.displayName";

    private static volatile GoogleSignInAccount lastSignedIn;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedIn;
    }

    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
        if (account == null) {
            return false;
        }
        return account.getGrantedScopes().containsAll(Arrays.asList(scopes));
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInResult result = resultFromIntent(data);
        if (result.isSuccess()) {
            return Tasks.forResult(result.getSignInAccount());
        }
        return Tasks.forException(new ApiException(result.getStatus()));
    }

    /** Stand-in for the account-picker screen: the result Intent for the user picking this account. */
    public static Intent pickAccount(Intent signInIntent, String email, String displayName) {
        if (email == null || email.isEmpty()) {
            throw new IllegalArgumentException("email must be given");
        }
        Intent data = new Intent();
        data.putExtras(signInIntent);
        data.putExtra(EXTRA_EMAIL, email);
        data.putExtra(EXTRA_DISPLAY_NAME, displayName);
        return data;
    }

    static GoogleSignInResult resultFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(EXTRA_EMAIL);
        if (email == null) {
            return new GoogleSignInResult(null, new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED, "Sign in cancelled"));
        }
        List<Scope> scopes = new ArrayList<>();
        ArrayList<String> uris = data.getStringArrayListExtra(EXTRA_SCOPES);
        if (uris != null) {
            for (String uri : uris) {
                scopes.add(new Scope(uri));
            }
        }
        GoogleSignInAccount account = GoogleSignInAccount.issue(email, data.getStringExtra(EXTRA_DISPLAY_NAME),
                scopes, data.getStringExtra(EXTRA_SERVER_CLIENT_ID));
        remember(account);
        return new GoogleSignInResult(account, Status.RESULT_SUCCESS);
    }

    static void remember(GoogleSignInAccount account) {
        lastSignedIn = account;
    }
}
