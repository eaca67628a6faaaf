/*
 * Ties the word test's points popup to its animation: the text becomes visible when the animation
 * starts and hides when it ends, so it appears only during playback.
 */
package com.learn.language;

import android.view.View;
import android.view.animation.Animation;

class WordTestAnimationListener implements Animation.AnimationListener {
    final WordTestActivity activity;

    WordTestAnimationListener(WordTestActivity wordTestActivity) {
        this.activity = wordTestActivity;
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
