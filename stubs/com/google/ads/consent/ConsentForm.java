// Stand-in for Google's consent SDK, which this build cannot get (it is not served). There is no
// server: the location counts as unknown and the status is the one last stored. The form is a
// plain dialog of the three choices.

package com.google.ads.consent;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * A dialog of three choices: personalized ads, non-personalized ads, or ad-free (premium).
 */
public class ConsentForm {
    private static final int AD_FREE = 2;
    private static final String[] CHOICES = {
            "Personalized ads", "Non-personalized ads", "Ad-free (premium)"};

    private final Context context;
    private final ConsentFormListener listener;
    private AlertDialog dialog;

    private ConsentForm(Context context, ConsentFormListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Nothing to fetch, so the form is loaded at once.
     */
    public void load() {
        listener.onConsentFormLoaded();
    }

    /**
     * Shows the dialog. The context must be an AppCompat-themed Activity.
     */
    public void show() {
        dialog = new AlertDialog.Builder(context)
                .setTitle("Ads and your data")
                .setItems(CHOICES, (d, which) -> onChoice(which))
                .show();
        listener.onConsentFormOpened();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Stores PERSONALIZED or NON_PERSONALIZED; ad-free keeps the stored status as it was.
     */
    private void onChoice(int which) {
        ConsentInformation information = ConsentInformation.getInstance(context);
        boolean adFree = which == AD_FREE;
        if (!adFree) {
            information.setConsentStatus(which == 0 ? ConsentStatus.PERSONALIZED : ConsentStatus.NON_PERSONALIZED);
        }
        listener.onConsentFormClosed(information.getConsentStatus(), adFree);
    }

    /**
     * Collects the context and listener.
     */
    public static class Builder {
        private final Context context;
        private ConsentFormListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(context, listener);
        }
    }
}
