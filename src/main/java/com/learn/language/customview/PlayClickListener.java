package com.learn.language.customview;

import android.view.View;

/**
 * Reads the view's phrase at click time, so it plays whatever setData set last, and passes null
 * before any setData.
 */
class PlayClickListener implements View.OnClickListener {
        final MicQuizView quizView;

        PlayClickListener(MicQuizView micQuizView) {
            this.quizView = micQuizView;
        }

        @Override
        public void onClick(View view) {
            if (quizView.listener != null) {
                quizView.listener.playPhrase(quizView.phrase);
            }
        }
    }
