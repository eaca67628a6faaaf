package com.learn.language.util;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad network, which this build does not have: no ad is ever served. A banner
 * fails to load, and an interstitial is never ready, so its listener is told at once.
 */
public class AdManager {

    private static AdManager instance;
    private View bannerView;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void init(Context context) {
    }

    public boolean isInterstitialReady() {
        return false;
    }

    public void showInterstitial(AdClosedListener listener) {
        listener.onAdDone();
    }

    public void showInterstitialOrElse(Context context, AdClosedListener listener) {
        listener.onAdDone();
    }

    /** Makes an empty banner view and reports that no ad filled it. */
    public void loadBanner(Context context, BannerCallback callback) {
        bannerView = new View(context);
        callback.onAdFailed();
    }

    /** Hands the banner view over to its container, once. */
    public View detachBannerView() {
        View view = bannerView;
        bannerView = null;
        return view;
    }
}
