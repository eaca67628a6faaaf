/*
 * Handles the consent form's lifecycle for the main activity. The progress indicator is hidden
 * when loading finishes, whether it succeeded or failed. On load, the GDPR menu item is revealed
 * and the form is shown. On close, the user's choice is recorded in the activity's preferences.
 */
package com.learn.language;

import android.view.View;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.language.learnenglish.R;

class ConsentFormCallback extends ConsentFormListener {
    final MainActivity activity;

    ConsentFormCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // com.google.ads.consent.ConsentFormListener
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
        // The ad-free choice clears the non-personalized flag and hands off to the activity,
        // leaving the show-consent-form flag unchanged, unlike the other branch.
        if (userPrefersAdFree) {
            this.activity.preferences.setNonPersonalizedAds(false);
            this.activity.onAdFreeSelected();
        } else {
            // Any other close marks the form as answered; an UNKNOWN status leaves the stored
            // non-personalized setting as it was.
            this.activity.preferences.setShowConsentForm(false);
            if (consentStatus == ConsentStatus.PERSONALIZED) {
                this.activity.preferences.setNonPersonalizedAds(false);
            } else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                this.activity.preferences.setNonPersonalizedAds(true);
            }
        }
    }

    @Override // com.google.ads.consent.ConsentFormListener
    public void onConsentFormError(String str) {
        this.activity.progressView.setVisibility(View.GONE);
    }

    @Override // com.google.ads.consent.ConsentFormListener
    public void onConsentFormLoaded() {
        this.activity.progressView.setVisibility(View.GONE);
        // The menu lookup and the show call are wrapped, so an exception here is only printed and
        // the callback returns normally.
        try {
            this.activity.navigationView.getMenu().findItem(R.id.nav_gdpr).setVisible(true);
            // The null and isShowing checks keep the form from being shown before it exists or
            // shown a second time.
            if (this.activity.consentForm != null) {
                if (!this.activity.consentForm.isShowing()) {
                    this.activity.consentForm.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.google.ads.consent.ConsentFormListener
    public void onConsentFormOpened() {
    }
}
