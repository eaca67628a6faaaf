// Stand-in for Google's consent SDK, which this build cannot get (it is not served). There is no
// server: the location counts as unknown and the status is the one last stored. The form is a
// plain dialog of the three choices.

package com.google.ads.consent;

/**
 * What the user agreed to for ads; UNKNOWN until the form has been answered.
 */
public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
