// Stand-in for com.android.billingclient.api.AccountIdentifiers (Google Play Billing Library): the obfuscated account id
// given to the billing flow, as a purchase carries it.
package com.android.billingclient.api;

public final class AccountIdentifiers {

    private final String obfuscatedAccountId;

    AccountIdentifiers(String obfuscatedAccountId) {
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    public String getObfuscatedAccountId() {
        return obfuscatedAccountId;
    }
}
