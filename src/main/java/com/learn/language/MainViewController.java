/*
 * Bridges billing updates to the main activity. The controller owns one purchase listener,
 * obtained through getListener. It notifies the activity when the purchase flow finishes, and
 * writes the premium flag to preferences from each purchase list.
 */
package com.learn.language;

import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.learn.language.billing.BillingManager;
import com.learn.language.util.AppPreferences;

import java.util.Iterator;
import java.util.List;

public class MainViewController {
    private MainActivity activity;
    /**
     * Created once per controller, so repeated getListener calls return the same instance.
     */
    private final MainViewController.PurchaseListener listener = new MainViewController.PurchaseListener();

    public MainViewController(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public MainViewController.PurchaseListener getListener() {
        return this.listener;
    }

    /**
     * Non-static inner class, so it reaches the controller's activity through
     * MainViewController.this.
     */
    class PurchaseListener implements BillingManager.PurchaseUpdateListener {
        private PurchaseListener() {
        }

        @Override
        public void onPurchaseFlowDone() {
            MainViewController.this.activity.onPurchaseFlowDone();
        }

        @Override
        public void onPurchasesUpdated(List<Purchase> list) {
            Log.d("MainViewController", "onPurchasesUpdated " + list.size());
            AppPreferences preferences = new AppPreferences(MainViewController.this.activity);
            // An empty list clears premium, but a non-empty list without the "premium" SKU leaves
            // the stored flag unchanged.
            if (list.size() == 0) {
                preferences.setPremium(false);
                return;
            }
            Iterator<Purchase> it = list.iterator();
            while (it.hasNext()) {
                Purchase purchase = it.next();
                Log.d("MainViewController", "purchase " + purchase);
                // Exact SKU match; onPremiumActivated runs once for every matching purchase in the
                // list.
                if ("premium".equals(purchase.getSku())) {
                    Log.d("MainViewController", "You are Premium! Congratulations!!!");
                    preferences.setPremium(true);
                    MainViewController.this.activity.onPremiumActivated();
                }
            }
        }
    }
}
