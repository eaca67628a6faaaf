package com.learn.language;

import com.learn.language.util.AdManager;

class ConsentCheckRunnable implements Runnable {
    final SplashActivity activity;

    final AdManager consentChecker;

    ConsentCheckRunnable(SplashActivity splashActivity, AdManager checkConsentAsyncTask) {
        this.activity = splashActivity;
        this.consentChecker = checkConsentAsyncTask;
    }

    @Override
    public void run() {
        if (this.consentChecker.isInterstitialReady()) {
            this.consentChecker.showInterstitial(new SplashConsentCallback(this));
        } else {
            this.activity.goToMain("0");
        }
    }
}
