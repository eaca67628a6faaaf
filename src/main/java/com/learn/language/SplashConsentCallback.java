/*
 * After the splash interstitial closes, opens the main screen through the enclosing runnable's
 * activity with the same "0" argument.
 */
package com.learn.language;

import com.learn.language.util.AdClosedListener;

class SplashConsentCallback implements AdClosedListener {
    final ConsentCheckRunnable parent;

    SplashConsentCallback(ConsentCheckRunnable consentCheckRunnable) {
        this.parent = consentCheckRunnable;
    }

    @Override
    public void onAdDone() {
        this.parent.activity.goToMain("0");
    }
}
