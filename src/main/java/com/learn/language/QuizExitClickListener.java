/*
 * Dialog button handler that ends the quiz by finishing its activity, whatever button index was
 * pressed.
 */
package com.learn.language;

import android.content.DialogInterface;

class QuizExitClickListener implements DialogInterface.OnClickListener {
    final QuizActivity activity;

    QuizExitClickListener(QuizActivity quizActivity) {
        this.activity = quizActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }
}
