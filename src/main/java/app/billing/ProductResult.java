/*
 * Holds a BillingResult paired with an integer response code, both fixed at construction.
 */
package app.billing;

public final class ProductResult {
    public final com.android.billingclient.api.BillingResult billingResult;
    public final int responseCode;

    public ProductResult(com.android.billingclient.api.BillingResult billingResult, int responseCode) {
        this.billingResult = billingResult;
        this.responseCode = responseCode;
    }
}
