/*
 * Restarts the word test from a dialog: the index, score and last-points counters return to zero
 * and both displays show 0 before nextQuestion is called.
 */
package com.learn.language;

import android.content.DialogInterface;

class WordTestResetClickListener implements DialogInterface.OnClickListener {
    final WordTestActivity activity;

    WordTestResetClickListener(WordTestActivity wordTestActivity) {
        this.activity = wordTestActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.questionIndex = 0;
        this.activity.score = 0;
        this.activity.lastPoints = 0;
        this.activity.scoreText.setText(String.valueOf(0));
        this.activity.plusText.setText(String.valueOf(0));
        this.activity.nextQuestion();
    }
}
