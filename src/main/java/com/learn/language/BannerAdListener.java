/*
 * Toggles the activity's shared ad container from banner results, so the space appears only once
 * an ad loads and collapses when loading fails.
 */
package com.learn.language;

import android.view.View;

import com.learn.language.util.BannerCallback;

class BannerAdListener implements BannerCallback {
    final BaseActivityAll activity;

    BannerAdListener(BaseActivityAll baseActivityAll) {
        this.activity = baseActivityAll;
    }

    @Override
    public void onAdFailed() {
        this.activity.adContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        this.activity.adContainer.setVisibility(View.VISIBLE);
    }
}
