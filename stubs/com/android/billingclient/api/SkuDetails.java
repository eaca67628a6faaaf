// Stand-in for the Google Play Billing library, which this build cannot get (Maven Central does
// not serve it). It answers unpaid: no purchase is ever reported.

package com.android.billingclient.api;

/**
 * A product the store offers, known only by its sku.
 */
public class SkuDetails {
    private final String sku;

    public SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
