// Stand-in for the Google Play Billing library, which this build cannot get (Maven Central does
// not serve it). It answers unpaid: no purchase is ever reported.

package com.android.billingclient.api;

/**
 * The outcome of a billing call. The codes are the constants on BillingClient.
 */
public class BillingResult {
    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
