/*
 * Receives the billing library's reply to ProFragment's premium product query. On an OK response
 * with at least one product, it stores the first product in the fragment and hides the fragment's
 * progress bar.
 */
package com.learn.language.screen;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

class SkuDetailsListener implements SkuDetailsResponseListener {

    /**
     * The dialog that gets the result, held by this listener until the response arrives.
     */
    final ProFragment fragment;

    SkuDetailsListener(ProFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult,
                                     List<SkuDetails> skuDetailsList) {
        int responseCode = billingResult.getResponseCode();
        // Only OK counts as success. Any other code is logged, and the progress bar stays
        // visible.
        if (responseCode != BillingClient.OK) {
            Log.w("ProFragment", "Unsuccessful query for type: inapp. Error code: " + responseCode);
        } else if (skuDetailsList != null && skuDetailsList.size() > 0) {
            // Only the first product is kept; an OK response with a null or empty list skips this
            // block, leaving skuDetails unset and the progress bar visible.
            Log.i("ProFragment", "skuDetailsList " + skuDetailsList.size() + " sku " + skuDetailsList.get(0).getSku());
            fragment.skuDetails = skuDetailsList.get(0);
            fragment.setLoading(false);
        }
    }
}
