// Stand-in for Google's consent SDK, which this build cannot get (it is not served). There is no
// server: the location counts as unknown and the status is the one last stored. The form is a
// plain dialog of the three choices.

package com.google.ads.consent;

/**
 * Receives the answer to ConsentInformation.requestConsentInfoUpdate.
 */
public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
