// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient (Google Sign-In): silent and
// interactive sign-in for one set of options. See GoogleSignIn for where accounts come from.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;

public class GoogleSignInClient {

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    /**
     * Signs the last signed-in account in again without a screen when it has already granted every scope
     * of these options; fails with SIGN_IN_REQUIRED otherwise.
     */
    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount last = GoogleSignIn.getLastSignedInAccount(context);
        if (last != null && GoogleSignIn.hasPermissions(last, options.getScopeArray())) {
            GoogleSignInAccount renewed = GoogleSignInAccount.issue(last.getEmail(), last.getDisplayName(),
                    last.getGrantedScopes(), options.getServerClientId());
            GoogleSignIn.remember(renewed);
            return Tasks.forResult(renewed);
        }
        return Tasks.forException(new ApiException(new Status(GoogleSignInStatusCodes.SIGN_IN_REQUIRED, "Sign in required")));
    }

    /** The intent of the account-picker screen for these options. */
    public Intent getSignInIntent() {
        Intent intent = new Intent(GoogleSignIn.ACTION_SIGN_IN);
        intent.setPackage(context.getPackageName());
        ArrayList<String> scopes = new ArrayList<>();
        for (Scope scope : options.getScopeArray()) {
            scopes.add(scope.getScopeUri());
        }
        intent.putStringArrayListExtra(GoogleSignIn.EXTRA_SCOPES, scopes);
        intent.putExtra(GoogleSignIn.EXTRA_SERVER_CLIENT_ID, options.getServerClientId());
        return intent;
    }
}
