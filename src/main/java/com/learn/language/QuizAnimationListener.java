/*
 * Keeps the quiz's points popup visible only while its animation plays: the text is shown at start
 * and hidden at end, and repeats change nothing.
 */
package com.learn.language;

import android.view.View;
import android.view.animation.Animation;

class QuizAnimationListener implements Animation.AnimationListener {
    final QuizActivity activity;

    QuizAnimationListener(QuizActivity quizActivity) {
        this.activity = quizActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.plusText.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.activity.plusText.setVisibility(View.VISIBLE);
    }
}
