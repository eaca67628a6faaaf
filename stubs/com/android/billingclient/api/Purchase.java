// Stand-in for the Google Play Billing library, which this build cannot get (Maven Central does
// not serve it). It answers unpaid: no purchase is ever reported.

package com.android.billingclient.api;

/**
 * A bought product, known only by its sku. The stand-in never makes one; a test may.
 */
public class Purchase {
    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    @Override
    public String toString() {
        return "Purchase{sku=" + sku + "}";
    }
}
