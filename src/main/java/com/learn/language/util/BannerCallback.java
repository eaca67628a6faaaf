package com.learn.language.util;

/**
 * Told whether a banner ad loaded.
 */
public interface BannerCallback {
    void onAdFailed();

    void onAdLoaded();
}
