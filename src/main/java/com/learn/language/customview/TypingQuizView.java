/*
 * Runs a spelling quiz. setData splits the expected answer into one-character tiles and shuffles
 * them into a grid, and the learner builds the answer by tapping tiles, which the adapter reports
 * through onLetterSelected. typedBuilder and selectedIndices grow together by one letter and one
 * tile position per tap, and the delete button pops both, so the answer field shows the tapped
 * letters in order. The hint button selects the tile for the next missing letter. The answer field
 * takes no keyboard input; its text changes only through setText, and AnswerTextWatcher reports
 * each change to the pager listener.
 */
package com.learn.language.customview;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.language.learnenglish.R;
import com.learn.language.adapter.ExamplePagerAdapter;
import com.learn.language.adapter.LetterGridAdapter;
import com.learn.language.model.Phrase;
import com.learn.language.util.AppPreferences;
import com.learn.language.util.AppUtils;
import com.daldato.staggeredtextgridview.StaggeredTextGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class TypingQuizView extends LinearLayout implements
		LetterGridAdapter.LetterSelectListener, View.OnClickListener {

	private TextView englishText;
	private TextView pinyinText;
	/**
	 * Tile letters for the current phrase; this same list is given to the adapter, so setData
	 * clears and refills it in place.
	 */
	private ArrayList<String> candidates = new ArrayList<String>();
	private List<Integer> selectedIndices;
	private StringBuilder typedBuilder = new StringBuilder();
	private EditText answerInput;
	private AnswerTextWatcher answerWatcher;
	private StaggeredTextGridView gridView;
	private LetterGridAdapter adapter;
	private Phrase phrase;
	/**
	 * Package-visible because AnswerTextWatcher reads correctAnswer and writes typedText.
	 */
	String correctAnswer;
	String typedText;
	ExamplePagerAdapter.PagerListener listener;
	private AppPreferences languageHelper;

	public TypingQuizView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Returns the first tile with this letter that has not been tapped yet, or -1. With tiles [l,
	 * o, l] and tile 0 already used, "l" gives 2.
	 */
	private int findCandidateIndex(final String part) {
		for (int index = 0; index < candidates.size(); index++) {
			if (part.equals(candidates.get(index))
					&& !selectedIndices.contains(index)) {
				return index;
			}
		}
		return -1;
	}

	private void init(Context context) {
		if (context instanceof ExamplePagerAdapter.PagerListener) {
			listener = (ExamplePagerAdapter.PagerListener) context;
		}
		LinearLayout.inflate(getContext(), R.layout.quiz4, this);
		if (languageHelper == null) {
			languageHelper = new AppPreferences(context);
		}
		englishText = (TextView) findViewById(R.id.tvEnglish);
		pinyinText = (TextView) findViewById(R.id.tvPinyin);
		TextView delText = (TextView) findViewById(R.id.tvDel);
		TextView hintText = (TextView) findViewById(R.id.tvSug);
		answerInput = (EditText) findViewById(R.id.editAnswer);
		ImageView playButton = (ImageView) findViewById(R.id.btnPlay);
		playButton.setOnClickListener(this);

		// TYPE_NULL keeps the soft keyboard from editing the field, so only tile taps, delete and
		// hints change it.
		answerInput.setInputType(InputType.TYPE_NULL);

		gridView = (StaggeredTextGridView) findViewById(R.id.staggeredTextView);
		adapter = new LetterGridAdapter(getContext(), candidates);
		adapter.setLetterSelectListener(this);
		gridView.setmAdapter(adapter);
		delText.setOnClickListener(this);
		hintText.setOnClickListener(this);

	}

	/**
	 * Only the first missing letter is used: its tile is selected through the adapter with true as
	 * the last argument, and onHintUsed is reported.
	 */
	private void useSuggestion(final String answer) {
		String part = String.valueOf(answer.charAt(0));
		int candidateIndex = findCandidateIndex(part);
		TextView button = gridView.getItemView(candidateIndex);
		adapter.selectLetter(part, candidateIndex, button, true);
		if (listener != null) {
			listener.onHintUsed();
		}
	}

	/**
	 * setData must have run first, because selectedIndices is created there.
	 */
	@Override
	public void onLetterSelected(String letter, int position) {
		typedBuilder.append(letter);
		selectedIndices.add(position);
		answerInput.setText(typedBuilder.toString());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnPlay:
			if (listener != null) {
				listener.playPhrase(phrase);
			}
			break;
		case R.id.tvDel:
			// The last letter and the last tile position are popped together, and the tile view is
			// fetched by that position so the adapter can release it.
			if (typedBuilder.length() >= 1) {
				String part = String.valueOf(typedBuilder
						.charAt(typedBuilder.length() - 1));

				int selectedIndex = selectedIndices
						.get(selectedIndices.size() - 1);

				TextView button = gridView.getItemView(selectedIndex);
				typedBuilder.deleteCharAt(typedBuilder.length() - 1);
				selectedIndices.remove(selectedIndices.size() - 1);
				if (!AppUtils.isEmpty(part)) {
					adapter.releaseLetter(part, selectedIndex, button);
				}
				answerInput.setText(typedBuilder.toString());
			}
			break;

		case R.id.tvSug:
			// If the field is empty, the whole answer is missing; otherwise the text must be a
			// case-sensitive prefix of the answer. With answer "Hello" and "He" typed, missing is
			// "llo" and the hint selects an "l" tile. A non-prefix calls showWrongInput, and a
			// complete answer does nothing.
			String typed = answerInput.getText().toString();
			String missing = "";
			if (AppUtils.isEmpty(typed)) {
				missing = correctAnswer;
			} else {
				if (!correctAnswer.startsWith(typed)) {
					AppUtils.showWrongInput(answerInput);
					return;
				}
				// the part of the answer that is still missing
				missing = correctAnswer.substring(typed.length());
				if (AppUtils.isEmpty(missing)) {
					return;
				}
			}
			useSuggestion(missing);
			break;

		}
	}

	public void setData(Phrase phrase) {
		this.phrase = phrase;
		String prompt = AppUtils.getTranslation(languageHelper.getLanguage(),
				phrase, true);
		englishText.setText(prompt);

		if (getContext().getString(R.string.lang).equals(
				languageHelper.getLanguage())) {
			englishText.setVisibility(GONE);
		}

		if (AppUtils.shouldShowPinyin(languageHelper, phrase.pinyin)) {
			pinyinText.setVisibility(View.VISIBLE);
			pinyinText.setText(phrase.pinyin);
		} else {
			pinyinText.setVisibility(View.GONE);
		}

		// Cleared for each phrase so tile indices and letters from the previous phrase do not carry
		// over.
		if (selectedIndices == null) {
			selectedIndices = new ArrayList<Integer>();
		} else {
			selectedIndices.clear();
		}
		// Letters and tile positions are reset together so they stay paired.
		typedBuilder.setLength(0);
		// The previous phrase's watcher is removed first, so clearing the answer reports nothing.
		answerInput.removeTextChangedListener(answerWatcher);
		answerInput.setText("");

		if (candidates == null) {
			candidates = new ArrayList<String>();
		} else {
			candidates.clear();
		}

		String language = getContext().getString(R.string.lang);
		String answer = AppUtils.getTranslation(language, phrase, true);
		// Same stripping as the multiple-choice quiz, so "Hello (informal)" yields "Hello". A
		// space inside the answer, as in "Good morning", becomes a tile of its own.
		correctAnswer = answer.replaceAll("\\(.*\\)", "");
		correctAnswer = correctAnswer.trim();

		for (int index = 0; index < correctAnswer.length(); index++) {
			candidates.add(String.valueOf(correctAnswer.charAt(index)));

		}
		// The time-based seed gives a fresh tile order for each phrase.
		long seed = System.nanoTime();
		Collections.shuffle(candidates, new Random(seed));

		adapter.setItems(candidates);
		gridView.clearViews();
		gridView.reset();
		gridView.setmAdapter(adapter);

		answerInput.setHint("How to say " + prompt);
		// When both languages are English, the prompt is hidden and the hint leaves out the prompt
		// text.
		if ("english".equals(getContext().getResources().getString(R.string.lang))
				&& "english".equals(languageHelper.getLanguage())) {
			englishText.setVisibility(GONE);
			answerInput.setHint("How to say");
		}

		// The new watcher captures this phrase and is attached only after the field has been
		// cleared, so its reports refer to the current phrase.
		answerWatcher = new AnswerTextWatcher(this, phrase);
		answerInput.addTextChangedListener(answerWatcher);
	}


}
