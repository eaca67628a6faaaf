/*
 * Decides how the splash screen exits. When an interstitial is ready it is shown, and navigation
 * waits for its closed callback; otherwise the main screen opens at once.
 */
package com.learn.language;

import com.learn.language.util.AdManager;

class ConsentCheckRunnable implements Runnable {
    final SplashActivity activity;

    final AdManager adManager;

    ConsentCheckRunnable(SplashActivity splashActivity, AdManager adManager) {
        this.activity = splashActivity;
        this.adManager = adManager;
    }

    @Override
    public void run() {
        if (this.adManager.isInterstitialReady()) {
            this.adManager.showInterstitial(new SplashConsentCallback(this));
        } else {
            // Uses the same "0" argument as the path taken after the interstitial closes.
            this.activity.goToMain("0");
        }
    }
}
