package com.learn.language.screen;

import android.util.Log;

import com.android.billingclient.api.D;
import com.android.billingclient.api.I;
import com.android.billingclient.api.L;

import java.util.List;

class SkuDetailsListener implements L {

    final ProFragment fragment;

    SkuDetailsListener(ProFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(D billingResult,
                  List<I> skuDetailsList) {
        int responseCode = billingResult.a();
        // Only code 0 counts as success. Any other code is logged, and the progress bar stays
        // visible.
        if (responseCode != 0) {
            Log.w("ProFragment", "Unsuccessful query for type: inapp. Error code: " + responseCode);
        } else if (skuDetailsList != null && skuDetailsList.size() > 0) {
            Log.i("ProFragment", "skuDetailsList " + skuDetailsList.size() + " sku " + skuDetailsList.get(0).a());
            // Only the first entry is kept. A null or empty list leaves skuDetails unset and
            // loading still shown.
            fragment.skuDetails = skuDetailsList.get(0);
            fragment.setLoading(false);
        }
    }
}
