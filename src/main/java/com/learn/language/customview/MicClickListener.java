/*
 * Forwards a tap on the microphone image to the quiz view's pager listener as onMicClicked for the
 * bound phrase, passing false as the second argument, and does nothing when no listener is set.
 */
package com.learn.language.customview;

import android.view.View;

import com.learn.language.model.Phrase;

class MicClickListener implements View.OnClickListener {
        final MicQuizView quizView;
        final Phrase phrase;

        MicClickListener(MicQuizView micQuizView, Phrase phrase) {
            this.quizView = micQuizView;
            this.phrase = phrase;
        }

        @Override
        public void onClick(View view) {
            if (quizView.listener != null) {
                quizView.listener.onMicClicked(phrase, false);
            }
        }
    }
