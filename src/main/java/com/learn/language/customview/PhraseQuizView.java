/*
 * Runs a four-button multiple-choice quiz. showQuestion takes a phrase list and an index and shows
 * that phrase in the user's chosen language as the prompt. It fills the buttons with translations
 * in the app's own language: the correct one and others drawn at random from the rest of the list.
 * Tapping an answer highlights it and reports the text and its correctness to the pager listener
 * taken from the context, and the play button asks that listener to play the phrase. showQuestion
 * must run before any click, since it sets the phrase and the correct answer.
 */
package com.learn.language.customview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.language.learnenglish.R;
import com.learn.language.adapter.ExamplePagerAdapter;
import com.learn.language.model.Phrase;
import com.learn.language.util.AppPreferences;
import com.learn.language.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PhraseQuizView extends LinearLayout implements View.OnClickListener {

	private TextView engText;
	private TextView pinyinText;
	private TextView ansBtn1;
	private TextView ansBtn2;
	private TextView ansBtn3;
	private TextView ansBtn4;
	/**
	 * Translation with the parenthesised part removed and trimmed; set by showQuestion and
	 * compared against on every answer tap.
	 */
	private String correctAnswer;
	/**
	 * Both working lists are reused across questions and emptied at the start of each
	 * showQuestion.
	 */
	private ArrayList<String> choices;
	private ArrayList<Integer> usedIndices;
	private Phrase phrase;
	private ExamplePagerAdapter.PagerListener listener;
	private AppPreferences languageHelper;

	public PhraseQuizView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		if (context instanceof ExamplePagerAdapter.PagerListener) {
			listener = (ExamplePagerAdapter.PagerListener) context;
		}
		LinearLayout.inflate(getContext(), R.layout.quiz1, this);
		engText = (TextView) findViewById(R.id.tvEnglish);
		pinyinText = (TextView) findViewById(R.id.tvPinyin);
		ansBtn1 = (TextView) findViewById(R.id.btnAns1);
		ansBtn2 = (TextView) findViewById(R.id.btnAns2);
		ansBtn3 = (TextView) findViewById(R.id.btnAns3);
		ansBtn4 = (TextView) findViewById(R.id.btnAns4);
		ImageView playButton = (ImageView) findViewById(R.id.btnPlay);

		playButton.setOnClickListener(this);

		ansBtn1.setOnClickListener(this);
		ansBtn2.setOnClickListener(this);
		ansBtn3.setOnClickListener(this);
		ansBtn4.setOnClickListener(this);
		if (languageHelper == null) {
			languageHelper = new AppPreferences(context);
		}
	}

	/**
	 * Only the tapped button stays highlighted. Correctness is an exact, case-sensitive match of
	 * the trimmed button text against the trimmed correct answer.
	 */
	private void onAnswerSelected(TextView answerBtn) {
		resetBackgrounds();
		answerBtn.setBackgroundResource(R.drawable.bg_phrase_answer_true);
		if (listener != null) {
			listener.onAnswerChanged(
					phrase,
					answerBtn.getText().toString().trim(),
					answerBtn.getText().toString().trim()
							.equals(correctAnswer.trim()));
		}
	}

	/**
	 * The texts must be emptied here because the placement loop in showQuestion fills the first
	 * button whose text is empty.
	 */
	private void clearAnswers() {
		ansBtn1.setText("");
		ansBtn2.setText("");
		ansBtn3.setText("");
		ansBtn4.setText("");
		resetBackgrounds();
	}

	public void resetBackgrounds() {
		ansBtn1.setBackgroundResource(R.drawable.bg_phrase_answer);
		ansBtn2.setBackgroundResource(R.drawable.bg_phrase_answer);
		ansBtn3.setBackgroundResource(R.drawable.bg_phrase_answer);
		ansBtn4.setBackgroundResource(R.drawable.bg_phrase_answer);
	}

	/**
	 * quizPos must be a valid index into data, which is only read, never changed.
	 */
	public void showQuestion(List<Phrase> data, int quizPos) {
		clearAnswers();
		if (usedIndices == null) {
			usedIndices = new ArrayList<Integer>();
		} else {
			usedIndices.clear();
		}

		if (choices == null) {
			choices = new ArrayList<String>();
		} else {
			choices.clear();
		}

		phrase = data.get(quizPos);
		String answer = AppUtils.getTranslation(
				getContext().getResources().getString(R.string.lang), phrase,
				true);
		// The greedy pattern removes everything from the first "(" to the last ")", so "Hello
		// (informal)" becomes "Hello " and then "Hello".
		String strippedAnswer = answer.replaceAll("\\(.*\\)", "");
		strippedAnswer = strippedAnswer.trim();
		// set english to question

		engText.setText(AppUtils.getTranslation(languageHelper.getLanguage(), phrase,
				true));
		if ("english".equals(getContext().getResources().getString(R.string.lang))
				&& "english".equals(languageHelper.getLanguage())) {
			engText.setVisibility(GONE);
		}
        // The prompt is hidden whenever the chosen language equals the app's own language.
        if(getContext().getString(R.string.lang).equals(languageHelper.getLanguage())){
            engText.setVisibility(GONE);
        }
		if (AppUtils.shouldShowPinyin(languageHelper, phrase.pinyin)) {
			pinyinText.setVisibility(View.VISIBLE);
			pinyinText.setText(phrase.pinyin);
		} else {
			pinyinText.setVisibility(View.GONE);
		}
		// add the correct answer
		correctAnswer = strippedAnswer;
		choices.add(correctAnswer);
		// The question's own index counts as used, so its unstripped translation is never a wrong
		// choice. Each index is tried at most once per question, so with fewer than three other
		// distinct translations fewer choices are shown.
		usedIndices.add(quizPos);
		Random rand = new Random();
		// loop until there are four choices
		while (choices.size() < 4 && usedIndices.size() < data.size()) {
			// get a random example
			int index = rand.nextInt(data.size());
			if (!usedIndices.contains(index)) {
				usedIndices.add(index);
				Phrase candidate = data.get(index);
				String option = AppUtils.getTranslation(getContext()
						.getResources().getString(R.string.lang), candidate,
						true);
				// Options keep their parentheses, so only an option exactly equal to the stripped
				// answer is dropped, and a dropped option still uses up its index.
				if (!option.equals(correctAnswer)) {
					choices.add(option);
				}
			}
		}
		// place answer tags in random positions

		while (choices.size() > 0) {
			// Each pass moves one random remaining choice into the first empty button. For
			// example, with choices [A, B, C], drawing 1 puts B on button one and leaves [A, C].
			// With fewer than four choices, the last buttons stay blank.
			int index = rand.nextInt(choices.size());
			// set the text of the corresponding button
			if (AppUtils.isEmpty(ansBtn1.getText().toString())) {
				ansBtn1.setText(choices.get(index));
			} else if (AppUtils.isEmpty(ansBtn2.getText().toString())) {
				ansBtn2.setText(choices.get(index));
			} else if (AppUtils.isEmpty(ansBtn3.getText().toString())) {
				ansBtn3.setText(choices.get(index));
			} else if (AppUtils.isEmpty(ansBtn4.getText().toString())) {
				ansBtn4.setText(choices.get(index));
			}
			choices.remove(index);
		}

	}

	@Override
	public void onClick(View v) {
		// All four answer buttons share one handler, and play uses the phrase set by the last
		// showQuestion.
		switch (v.getId()) {
		case R.id.btnAns1:
			onAnswerSelected(ansBtn1);
			break;
		case R.id.btnAns2:
			onAnswerSelected(ansBtn2);
			break;
		case R.id.btnAns3:
			onAnswerSelected(ansBtn3);
			break;
		case R.id.btnAns4:
			onAnswerSelected(ansBtn4);
			break;
		case R.id.btnPlay:
			if (listener != null) {
				listener.playPhrase(phrase);
			}
			break;
		default:
			break;
		}
	}
}
