/*
 * First splash decision: non-premium users with a network connection get a consent status check,
 * while premium or offline users go straight to the main screen.
 */
package com.learn.language;

import com.learn.language.util.AppUtils;

class SplashNavigationRunnable implements Runnable {
    final SplashActivity activity;

    SplashNavigationRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void run() {
        if (!this.activity.preferences.isPremium() && AppUtils.isNetworkAvailable(this.activity)) {
            this.activity.requestConsentUpdate();
        } else {
            this.activity.goToMain("0");
        }
    }
}
