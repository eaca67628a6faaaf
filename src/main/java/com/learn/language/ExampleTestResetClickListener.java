/*
 * Dialog button handler that restarts the example test: it sets the activity's current index to
 * zero, then reloads so the first question shows again.
 */
package com.learn.language;

import android.content.DialogInterface;

class ExampleTestResetClickListener implements DialogInterface.OnClickListener {
    final ExampleTestActivity activity;

    ExampleTestResetClickListener(ExampleTestActivity exampleTestActivity) {
        this.activity = exampleTestActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.currentIndex = 0;
        this.activity.loadQuestion();
    }
}
