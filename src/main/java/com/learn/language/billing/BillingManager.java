package com.learn.language.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/**
 * Wraps the BillingClient for one activity: queries products, starts purchases and hands what
 * was bought to the PurchaseUpdateListener.
 */
public class BillingManager implements PurchasesUpdatedListener {
    private final Activity activity;
    private final PurchaseUpdateListener updatesListener;
    private final BillingClient billingClient;

    public BillingManager(Activity activity, PurchaseUpdateListener updatesListener) {
        this.activity = activity;
        this.updatesListener = updatesListener;
        this.billingClient = new BillingClient(activity, this);
    }

    public void querySkuDetailsAsync(String itemType, List<String> skuList, SkuDetailsResponseListener listener) {
        billingClient.querySkuDetailsAsync(itemType, skuList, listener);
    }

    public void initiatePurchaseFlow(SkuDetails skuDetails) {
        billingClient.launchBillingFlow(activity, skuDetails);
    }

    /**
     * Passes on the purchases only when the flow ended OK with a list; the flow is done either way.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.OK && purchases != null) {
            updatesListener.onPurchasesUpdated(purchases);
        }
        updatesListener.onPurchaseFlowDone();
    }

    /**
     * Told of every purchase flow's end, and of the purchases it brought.
     */
    public interface PurchaseUpdateListener {
        void onPurchaseFlowDone();

        void onPurchasesUpdated(List<Purchase> purchases);
    }
}
