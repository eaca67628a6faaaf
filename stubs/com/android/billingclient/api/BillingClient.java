// Stand-in for the Google Play Billing library, which this build cannot get (Maven Central does
// not serve it). It answers unpaid: no purchase is ever reported.

package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A store that knows every product it is asked about but never sells one. Both calls answer at
 * once, on the caller's thread.
 */
public class BillingClient {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;

    private final PurchasesUpdatedListener purchasesListener;

    public BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.purchasesListener = listener;
    }

    /**
     * Answers OK with one SkuDetails per requested sku, in the order asked.
     */
    public void querySkuDetailsAsync(String skuType, List<String> skuList,
                                     SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : skuList) {
            details.add(new SkuDetails(sku));
        }
        listener.onSkuDetailsResponse(new BillingResult(OK), details);
    }

    /**
     * There is no store to pay in, so the flow ends at once without a purchase: USER_CANCELED and
     * a null list.
     */
    public void launchBillingFlow(Activity activity, SkuDetails skuDetails) {
        purchasesListener.onPurchasesUpdated(new BillingResult(USER_CANCELED), null);
    }
}
