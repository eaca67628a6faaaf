/*
 * Dialog button handler that opens the store listing for this app's own package name, then
 * finishes the main activity, so rating also exits.
 */
package com.learn.language;

import android.content.DialogInterface;

import com.learn.language.util.AppUtils;

class RateAppClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    RateAppClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        AppUtils.openStorePage(activity, this.activity.getPackageName());
        this.activity.finish();
    }
}
