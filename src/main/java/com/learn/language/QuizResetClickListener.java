/*
 * Restarts a quiz from a dialog: the index, score and last-points counters return to zero, both
 * text views show 0, and the pager animates to the first page.
 */
package com.learn.language;

import android.content.DialogInterface;

class QuizResetClickListener implements DialogInterface.OnClickListener {
    final QuizActivity activity;

    QuizResetClickListener(QuizActivity quizActivity) {
        this.activity = quizActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.questionIndex = 0;
        this.activity.score = 0;
        this.activity.lastPoints = 0;
        this.activity.scoreText.setText(String.valueOf(0));
        this.activity.plusText.setText(String.valueOf(0));
        this.activity.viewPager.setCurrentItem(0, true);
        // Computed after the index reset, so it reads "1/N", e.g. "1/20" for twenty questions.
        this.activity.progressText.setText((this.activity.questionIndex + 1) + "/" + this.activity.questions.size());
    }
}
