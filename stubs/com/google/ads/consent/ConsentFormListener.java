// Stand-in for Google's consent SDK, which this build cannot get (it is not served). There is no
// server: the location counts as unknown and the status is the one last stored. The form is a
// plain dialog of the three choices.

package com.google.ads.consent;

/**
 * Follows a ConsentForm through loading, showing and closing. Every method does nothing here.
 */
public abstract class ConsentFormListener {
    public void onConsentFormLoaded() {
    }

    public void onConsentFormError(String reason) {
    }

    public void onConsentFormOpened() {
    }

    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    }
}
