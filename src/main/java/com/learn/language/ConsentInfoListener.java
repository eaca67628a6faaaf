/*
 * Turns the consent SDK's status update into the splash screen's next step. Only requests in or
 * possibly in the EEA without PERSONALIZED consent reach the inner decisions; every other case
 * calls onConsentResult(false).
 */
package com.learn.language;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

class ConsentInfoListener implements ConsentInfoUpdateListener {
    final SplashActivity activity;

    ConsentInfoListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // com.google.ads.consent.ConsentInfoUpdateListener
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        if (ConsentInformation.getInstance(this.activity).isRequestLocationInEeaOrUnknown() && consentStatus != ConsentStatus.PERSONALIZED) {
            // NON_PERSONALIZED passes true. UNKNOWN goes to main with "1" while the form is still
            // pending, and otherwise reuses the stored non-personalized preference.
            if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                this.activity.onConsentResult(true);
            } else if (this.activity.preferences.shouldShowConsentForm()) {
                this.activity.goToMain("1");
            } else {
                this.activity.onConsentResult(this.activity.preferences.isNonPersonalizedAds());
            }
        } else {
            this.activity.onConsentResult(false);
        }
    }

    @Override // com.google.ads.consent.ConsentInfoUpdateListener
    public void onFailedToUpdateConsentInfo(String str) {
        // On failure, the main screen opens with "0" and onConsentResult is never called.
        this.activity.goToMain("0");
    }
}
