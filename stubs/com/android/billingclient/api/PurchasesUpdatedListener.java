// Stand-in for the Google Play Billing library, which this build cannot get (Maven Central does
// not serve it). It answers unpaid: no purchase is ever reported.

package com.android.billingclient.api;

import java.util.List;

/**
 * Told how a purchase flow ended. The list is null when nothing was bought.
 */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
