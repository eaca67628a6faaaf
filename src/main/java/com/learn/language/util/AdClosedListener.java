package com.learn.language.util;

/**
 * Told when an interstitial is done, or at once when there is none to show.
 */
public interface AdClosedListener {
    void onAdDone();
}
