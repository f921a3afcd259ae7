// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInAccount (Google Sign-In): a signed-in
// Google account with the scopes it granted and, when asked for, an ID token. The stand-in's ID token is
// an unsigned JWT (alg "none") whose claims (iss, aud = server client id, sub = account id, email, name,
// iat, exp) are made from the account and the request; it expires one hour after issue.
package com.google.android.gms.auth.api.signin;

import android.util.Base64;

import com.google.android.gms.common.api.Scope;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class GoogleSignInAccount {

    static final long TOKEN_LIFETIME_SECONDS = 3600;

    private final String email;
    private final String displayName;
    private final String idToken;
    private final Set<Scope> grantedScopes;
    private final long expirationTimeSecs;

    GoogleSignInAccount(String email, String displayName, String idToken, Collection<Scope> grantedScopes,
                        long expirationTimeSecs) {
        this.email = email;
        this.displayName = displayName;
        this.idToken = idToken;
        this.grantedScopes = new HashSet<>(grantedScopes);
        this.expirationTimeSecs = expirationTimeSecs;
    }

    /** Signs the account with this email in for the given options, issuing a fresh ID token. */
    static GoogleSignInAccount issue(String email, String displayName, Collection<Scope> scopes, String serverClientId) {
        long now = System.currentTimeMillis() / 1000;
        long exp = now + TOKEN_LIFETIME_SECONDS;
        String id = accountId(email);
        String token = null;
        if (serverClientId != null) {
            try {
                JSONObject header = new JSONObject().put("alg", "none").put("typ", "JWT");
                JSONObject claims = new JSONObject()
                        .put("iss", "https://accounts.google.com")
                        .put("aud", serverClientId)
                        .put("sub", id)
                        .put("email", email)
                        .put("name", displayName)
                        .put("iat", now)
                        .put("exp", exp);
                token = b64(header.toString()) + "." + b64(claims.toString()) + ".";
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return new GoogleSignInAccount(email, displayName, token, scopes, exp);
    }

    /** A stable numeric account id for an email address. */
    static String accountId(String email) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(email.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder("1");
            for (int i = 0; sb.length() < 21; i++) {
                sb.append((digest[i] & 0xff) % 10);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getIdToken() {
        return idToken;
    }

    public Set<Scope> getGrantedScopes() {
        return new HashSet<>(grantedScopes);
    }

    /** True from five minutes before the token's expiry on. */
    public boolean isExpired() {
        return System.currentTimeMillis() / 1000 >= expirationTimeSecs - 300;
    }
}
