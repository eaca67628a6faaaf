/*
 * Reports every edit of the typing quiz answer field to the quiz view's pager listener, with
 * whether the edit now matches the expected answer; TypingQuizView attaches one of these per
 * phrase.
 */
package com.learn.language.customview;

import android.text.Editable;
import android.text.TextWatcher;

import com.learn.language.model.Phrase;

class AnswerTextWatcher implements TextWatcher {
        final TypingQuizView quizView;
        final Phrase phrase;

        AnswerTextWatcher(TypingQuizView typingQuizView, Phrase phrase) {
            this.quizView = typingQuizView;
            this.phrase = phrase;
        }

        public void afterTextChanged(Editable editable) {
        }

        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        /**
         * Both sides are trimmed and compared ignoring case, so "hello " matches "Hello". With no
         * listener, the typed text is not even stored.
         */
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            if (text != null && quizView.listener != null) {
                this.quizView.typedText = text.toString().trim();
                quizView.listener.onAnswerChanged(phrase,
                        this.quizView.typedText,
                        this.quizView.typedText.equalsIgnoreCase(this.quizView.correctAnswer.trim()));
            }
        }
    }
