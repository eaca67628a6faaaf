/*
 * Dialog button handler that leaves the word test by finishing its activity, regardless of which
 * button index was clicked.
 */
package com.learn.language;

import android.content.DialogInterface;

class WordTestExitClickListener implements DialogInterface.OnClickListener {
    final WordTestActivity activity;

    WordTestExitClickListener(WordTestActivity wordTestActivity) {
        this.activity = wordTestActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }
}
