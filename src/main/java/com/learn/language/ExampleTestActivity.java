/*
 * Runs a sentence-building quiz. Phrases for the word id passed in the intent are loaded in the
 * background, and each phrase is split into words and shown shuffled in a grid. The user taps grid
 * words to build the sentence in a flow area, then checks it. Control runs onCreate, setupScreen,
 * loadExamples, onResult, checkAllCompleted, loadQuestion and resetAnswerArea. Taps arrive through
 * onLetterSelected from the adapter and through onClick. Both share currentIndex, selectedWords,
 * selectedPositions, answerCount and answerBuilder, which must stay in step with the views in the
 * flow area and the grid.
 */
package com.learn.language;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.learn.language.adapter.LetterGridAdapter;
import com.learn.language.customview.FlowLayout;
import com.learn.language.model.BaseWord;
import com.learn.language.model.Phrase;
import com.learn.language.util.AppUtils;
import com.learn.language.util.DataLoadTask;
import com.learn.language.util.ResultListener;
import com.daldato.staggeredtextgridview.StaggeredTextGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExampleTestActivity extends BaseActivityAll implements MarkerInterface, View.OnClickListener,
		LetterGridAdapter.LetterSelectListener, ResultListener {

	private ScrollView contentScroll;
	private TextView checkButton;
	private FlowLayout flowLayout;
	private LinearLayout flowContainer;

	private ImageView flagImage;
	private TextView continueButton, skipButton, koreanTestText;
	private RelativeLayout checkLayout;
	private RelativeLayout checkParent;

	private TextView correctText;

	/**
	 * Number of words placed in the answer area; when the last word of originalWords is placed,
	 * the check button is enabled.
	 */
	private int answerCount = 0;
	/**
	 * Space-joined answer with a trailing space, built only when every word is placed; any other
	 * time it is empty. The tvCheck and tvContinue branches trim it before comparing.
	 */
	private StringBuilder answerBuilder = null;
	/**
	 * Words placed in the answer area, in tap order; each entry pairs with the entry at the same
	 * index in selectedPositions.
	 */
	private List<String> selectedWords = new ArrayList<String>();

	private LetterGridAdapter wordAdapter;

	/**
	 * Current question's words in grid order; the adapter is given this list and shows it.
	 */
	private ArrayList<String> shuffledWords = new ArrayList<String>();
	/**
	 * Current question's words in sentence order, cloned before shuffling; hints read the next
	 * expected word from here.
	 */
	private ArrayList<String> originalWords = new ArrayList<String>();
	private StaggeredTextGridView gridView;
	private TextView koreanView;
	private TextView pinyinView;

	/**
	 * Index into phrases of the question being shown.
	 */
	int currentIndex = 0;
	/**
	 * Grid indices already used, in tap order, so a repeated word maps to a different cell each
	 * time.
	 */
	private List<Integer> selectedPositions = new ArrayList<Integer>();

	private String answerSentence;
	private String wordId;
	/**
	 * When true, questions are built from the phrase's pinyin instead of its translation.
	 */
	private boolean romanizedMode;

	// check game completed
	private void checkAllCompleted() {
		if (selectedPositions != null) {
			selectedPositions.clear();
		}
		// Past the last phrase the completion dialog is shown instead of a question; with 5
		// phrases, currentIndex 5 shows the dialog.
		if (currentIndex >= phrases.size()) {
			showCompletionDialog(ExampleTestActivity.this);
			return;
		}
		// With no phrases nothing is loaded.
		if (phrases.size() > 0) {
			loadQuestion();
		}
	}

	/**
	 * The dialog cannot be cancelled, so the user must pick Again or Cancel; both listeners
	 * receive this activity.
	 */
	private void showCompletionDialog(Context context) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, com.language.learnenglish.R.style.MyDialogTheme);
		dialogBuilder.setTitle("Congratulations!!!");
		dialogBuilder.setIcon(AppUtils.getDrawable(this, com.language.learnenglish.R.drawable.ic_launcher));
		dialogBuilder.setMessage("You have completed the quiz!");
		dialogBuilder.setCancelable(false);
		dialogBuilder.setPositiveButton("Again", new ExampleTestResetClickListener(this));
		dialogBuilder.setNegativeButton("Cancel", new ExampleTestExitClickListener(this));

		AlertDialog alertDialog = dialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Acts as if the user tapped the first word of the list. The first unused grid cell holding
	 * that word is selected through the adapter. The list is either the whole sentence or the
	 * words after the correct prefix, so the first entry is always the next expected word.
	 */
	private void applyHint(List<String> words) {
		String hintWord = words.get(0);
		int gridIndex = findWordIndex(hintWord);

		TextView selectedView = gridView.getItemView(gridIndex);
		wordAdapter.selectLetter(hintWord, gridIndex, selectedView, true);
	}

	/**
	 * Colors the flag, panel, continue button and message by result, shows the panel and echoes
	 * the built answer. The cast needs the flag's background to be a GradientDrawable.
	 */
	private void showResult(boolean correct) {
		GradientDrawable flagDrawable = (GradientDrawable) flagImage.getBackground();
		flagDrawable.setColor(AppUtils.getColor(this,
				correct ? com.language.learnenglish.R.color.you_are_corect : com.language.learnenglish.R.color.you_are_wrong));

		checkParent.setVisibility(View.VISIBLE);
		// Set result UI
		checkLayout.setBackgroundColor(AppUtils.getColor(this,
				correct ? com.language.learnenglish.R.color.green_check_layout : com.language.learnenglish.R.color.green_check_layout_false));
		continueButton.setTextColor(AppUtils.getColor(this,
				correct ? com.language.learnenglish.R.color.green_check_text : com.language.learnenglish.R.color.green_check_layout_false));
		continueButton.setBackgroundResource(
				correct ? com.language.learnenglish.R.drawable.bg_continue_true : com.language.learnenglish.R.drawable.bg_continue_false);
		correctText.setTextColor(AppUtils.getColor(this,
				!correct ? com.language.learnenglish.R.color.you_are_wrong : com.language.learnenglish.R.color.you_are_corect));
		correctText.setText(correct ? "You are correct!" : "You are wrong!");
		continueButton.setText(correct ? "Continue" : "Try Again");
		koreanTestText.setText(answerBuilder.toString());
	}

	/**
	 * Returns the first grid index that holds the word and is not yet used, or -1. For grid [the,
	 * a, the] with 0 used, the is found at 2.
	 */
	private int findWordIndex(String word) {
		for (int i = 0; i < shuffledWords.size(); i++) {
			if (word.equals(shuffledWords.get(i)) && !selectedPositions.contains(i)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Scans from the last child back, so for a repeated word the most recently placed view is
	 * found; returns -1 when none matches.
	 */
	private int findChildIndex(String word) {
		for (int i = flowLayout.getChildCount() - 1; i >= 0; i--) {
			String text = ((TextView) flowLayout.getChildAt(i)).getText().toString();
			if (word.equals(text)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Joins the placed words with single spaces and drops the trailing one; an empty list gives an
	 * empty string.
	 */
	private String joinSelectedWords() {
		StringBuilder sb = new StringBuilder();
		for (String s : selectedWords) {
			sb.append(s).append(" ");
		}
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}

	/**
	 * Returns the sentence-order words from index selectedWords.size() on. With 4 words and 1
	 * placed, words 1 to 3 are returned. This is only the right hint source once the placed words
	 * are known to be the sentence's prefix.
	 */
	private List<String> getRemainingWords() {
		List<String> remaining = new ArrayList<String>();
		for (int i = 0; i < originalWords.size(); i++) {
			if (i >= selectedWords.size()) {
				remaining.add(originalWords.get(i));
			}
		}
		return remaining;
	}

	private RelativeLayout.LayoutParams createAnswerParams() {
		RelativeLayout.LayoutParams flParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		flParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		flParams.addRule(RelativeLayout.BELOW, com.language.learnenglish.R.id.tvPinyin);

		int screenHeight = AppUtils.getScreenHeight(this);
		// Margin is 5% of screen height; at 2000 px this gives 100, and 90 at the bottom.
		int margin = (int) (screenHeight * 0.05d);
		flParams.setMargins(margin, margin, margin, margin - 10);
		return flParams;
	}

	private int getBoxWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		double screenWidth = metrics.widthPixels;
		// For 1080 px wide this gives 864.
		return (int) (0.8d * screenWidth);
	}

	/**
	 * Clears the flow area, placed words, count and answer, then clears the grid and reattaches
	 * the adapter so it redraws from the adapter's current items. selectedPositions is not touched
	 * here; loadQuestion clears it first.
	 */
	private void resetAnswerArea() {
		flowContainer.setBackgroundResource(com.language.learnenglish.R.drawable.bg_phrase_answer_true);
		flowLayout.removeAllViews();

		if (selectedWords != null) {
			selectedWords.clear();
		}

		answerCount = 0;
		answerBuilder = new StringBuilder();

		gridView.clearViews();
		gridView.reset();
		gridView.setmAdapter(wordAdapter);

		// Check stays disabled until the last word is placed.
		checkButton.setBackgroundResource(com.language.learnenglish.R.drawable.bg_check_disable);
		checkButton.setEnabled(false);
		checkButton.setTextColor(AppUtils.getColor(this, com.language.learnenglish.R.color.blue_background));
	}

	/**
	 * Builds the question at currentIndex and resets the answer area for it.
	 */
	final void loadQuestion() {
		if (selectedPositions != null) {
			selectedPositions.clear();
		}

		Phrase q = phrases.get(currentIndex);
		String originalSentence = AppUtils.getTranslation(getString(com.language.learnenglish.R.string.lang), q, true);

		String currentSentence = originalSentence;
		if (romanizedMode) {
			currentSentence = q.pinyin;
		}

		String[] words = currentSentence.replace(",", "").replace(".", "").split(" ");
		// A phrase of one word or fewer cannot be reordered. It is skipped by recursing to the
		// next phrase, or the completion dialog is shown when it is the last.
		if (words.length <= 1) {
			if (currentIndex >= phrases.size() - 1) {
				showCompletionDialog(ExampleTestActivity.this);
			} else {
				currentIndex++;
				loadQuestion();
			}

			return;
		}


		// Top line shows the phrase in the user's chosen language; the second line shows the
		// romanization.
		String translation = AppUtils.getTranslation(settings.getLanguage(), q, true);
		koreanView.setText(translation);
		pinyinView.setText(q.pinyin);

		// In romanized mode the romanization is the answer, so the second line shows the native
		// text instead.
		if (romanizedMode) {
			pinyinView.setText(AppUtils.getTranslation(getString(com.language.learnenglish.R.string.lang), q, true));
		}

		// answerSentence keeps its punctuation; each comparison strips commas and periods again.
		answerSentence = currentSentence;

		if (shuffledWords == null) {
			shuffledWords = new ArrayList<String>();
		} else {
			shuffledWords.clear();
		}
		List<String> wordList = Arrays.asList(words);
		shuffledWords.addAll(wordList);
		originalWords = (ArrayList<String>) shuffledWords.clone();
		// Seed comes from the clock, so each load, including a retry of the same question, gets a
		// new order.
		long seed = System.nanoTime();
		Collections.shuffle(shuffledWords, new Random(seed));
		wordAdapter.setItems(shuffledWords);
		wordAdapter.notifyDataSetChanged();

		// Must follow setItems so the grid is rebuilt with the new words.
		resetAnswerArea();
	}

	/**
	 * Called by the adapter when a grid word is tapped. It appends a styled copy of the word to
	 * the flow area and records the word and its grid index.
	 */
	@Override
	public void onLetterSelected(String letter, int letterIndex) {
		TextView answerTextView = new TextView(this);

		selectedPositions.add(letterIndex);

		answerTextView.setText(letter);
		answerTextView.setBackgroundResource(com.language.learnenglish.R.drawable.selector_items);
		answerTextView.setGravity(Gravity.CENTER);
		ViewGroup.MarginLayoutParams fp = new FlowLayout.FlowLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		fp.rightMargin = 7;
		fp.bottomMargin = 7;
		answerTextView.setLayoutParams(fp);

		int width = getBoxWidth();
		// Padding is 2.5% of the box width; for an 864 px box this gives 21 px, and a minimum
		// width of 108.
		int padding = (int) ((width * 0.1d) / 4.0d);

		answerTextView.setPadding(padding, padding, padding, padding);
		answerTextView.setMinWidth(width / 8);
		answerTextView.setTextColor(AppUtils.getColor(this, com.language.learnenglish.R.color.white));

		// Add to flowLayout
		flowLayout.addView(answerTextView, fp);
		selectedWords.add(letter);

		// The else branch runs on the tap that places the last word. With 3 words, the third tap
		// sees answerCount 2, which equals 3 minus 1.
		if (answerCount < originalWords.size() - 1) {
			answerCount++;
		} else {
			answerCount++;
			checkButton.setEnabled(true);
			checkButton.setTextColor(AppUtils.getColor(this, com.language.learnenglish.R.color.white));
			checkButton.setBackgroundResource(com.language.learnenglish.R.drawable.bg_check_enable);
			// Build full answer string
			answerBuilder = new StringBuilder();
			for (String word : selectedWords) {
				answerBuilder.append(word).append(" ");
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any exception during setup is printed and swallowed, leaving the screen as far as it
		// got.
		try {
			super.onCreate(savedInstanceState);
			setContentView(com.language.learnenglish.R.layout.phrase_test_screen);
			setupScreen();
			// Must run after setupScreen, which reads the wordId this load uses.
			loadExamples();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Lists are emptied and dropped after the base teardown.
		super.onDestroy();
		if (selectedWords != null) {
			selectedWords.clear();
			selectedWords = null;
		}

		if (originalWords != null) {
			originalWords.clear();
			originalWords = null;
		}

		if (shuffledWords != null) {
			shuffledWords.clear();
			shuffledWords = null;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Plays the current phrase's raw audio; a resource id of 0 means there is none, and
			// nothing plays.
			case com.language.learnenglish.R.id.btnPlay:
				int resId = getRawId(phrases.get(currentIndex).audioName);
				if (resId != 0) {
					playRaw(resId, this);
				}

				break;
			// Undoes the last placement. It pops the last word and grid index, removes the
			// matching view from the flow area, and drops the count. It empties answerBuilder
			// because the answer is no longer complete, disables check, and frees the grid cell
			// through the adapter. Nothing happens when nothing is placed.
			case com.language.learnenglish.R.id.tvDel:
				if (selectedWords.size() > 0) {
					String lastWord = selectedWords.get(selectedWords.size() - 1);
					int gridIndex = selectedPositions.get(selectedPositions.size() - 1);
					TextView selectedView = gridView.getItemView(gridIndex);
					selectedPositions.remove(selectedPositions.size() - 1);

					int childIndex = findChildIndex(lastWord);
					flowLayout.removeView(flowLayout.getChildAt(childIndex));
					selectedWords.remove(selectedWords.size() - 1);
					answerCount--;

					answerBuilder = new StringBuilder();

					checkButton.setBackgroundResource(com.language.learnenglish.R.drawable.bg_check_disable);
					checkButton.setEnabled(false);
					checkButton.setTextColor(AppUtils.getColor(this, com.language.learnenglish.R.color.blue_background));

					wordAdapter.releaseLetter(lastWord, gridIndex, selectedView);
				}
				break;
			case com.language.learnenglish.R.id.tvSug:
				List<String> wordsToApply;

				// With words placed, the hint is the next word only if the placed words are right
				// so far.
				if (selectedWords.size() > 0) {
					// Check if current input matches beginning
					String current = joinSelectedWords();
					// If the placed words are not the answer's first whole words, the area is marked
					// wrong and no hint is given.
					if (!(answerSentence.replace(",", "").replace(".", "") + " ").startsWith(current + " ")) {
						flowContainer.setBackgroundResource(com.language.learnenglish.R.drawable.bg_phrase_answer_false);
						return;
					}
					wordsToApply = getRemainingWords();
					if (wordsToApply.size() <= 0) {
						return;
					}
					flowContainer.setBackgroundResource(com.language.learnenglish.R.drawable.bg_phrase_answer_true);
				} else {
					// With nothing placed, the hint is the sentence's first word.
					wordsToApply = originalWords;
				}
				applyHint(wordsToApply);
				break;
			case com.language.learnenglish.R.id.tvCheck:
				// Check is only enabled once all words are placed, so answerBuilder holds the full
				// attempt here.
				if (answerBuilder.toString().trim().equals(answerSentence.replace(",", "").replace(".", ""))) {
					flowContainer.setBackgroundResource(com.language.learnenglish.R.drawable.bg_phrase_answer_true);
					showResult(true);
				} else {
					flowContainer.setBackgroundResource(com.language.learnenglish.R.drawable.bg_phrase_answer_false);
					showResult(false);
				}
				break;
			case com.language.learnenglish.R.id.tvContinue:
				checkParent.setVisibility(View.GONE);
				// A correct answer moves to the next question. A wrong one reloads the same
				// question with a fresh shuffle and an empty answer area.
				if (answerBuilder.toString().trim().equals(answerSentence.replace(",", "").replace(".", ""))) {
					++currentIndex;

					// check all game completed
					checkAllCompleted();

				} else {
					loadQuestion();
				}
				break;
			case com.language.learnenglish.R.id.tvSkip:
				checkParent.setVisibility(View.GONE);
				// Skipping advances without checking the answer.
				++currentIndex;

				checkAllCompleted();
				break;

		}
	}

	public void setupScreen() {

		// Extract data passed via Intent
		Bundle intentExtras = getIntent().getExtras();
		if (intentExtras == null) {
			return;
		}
		// wordId is the query for loadExamples; the korean extra is overwritten by loadQuestion
		// once a question loads.
		wordId = intentExtras.getString("wordId");
		answerSentence = intentExtras.getString("korean");
		// We going to set up the screen
		setupToolbar("Quiz");
		findAdContainer();
		progressBar = (ProgressBar) findViewById(com.language.learnenglish.R.id.progressBar);

		koreanView = (TextView) findViewById(com.language.learnenglish.R.id.tvKorean);
		// these languages are tested on the romanized text
		if ("thailand".equals(getString(com.language.learnenglish.R.string.lang)) || "chinese".equals(getString(com.language.learnenglish.R.string.lang)) || "japan".equals(getString(com.language.learnenglish.R.string.lang)) || "cantonese".equals(getString(com.language.learnenglish.R.string.lang))) {
			romanizedMode = true;
		}
		pinyinView = (TextView) findViewById(com.language.learnenglish.R.id.tvPinyin);
		// When the user's language is the app's language, the translation line would repeat the
		// answer, so it is hidden.
		if (getString(com.language.learnenglish.R.string.lang).equals(settings.getLanguage())) {
			koreanView.setVisibility(View.GONE);
		}
		if (settings.isShowRomanization()) {
			pinyinView.setVisibility(View.VISIBLE);
		} else {
			pinyinView.setVisibility(View.GONE);
		}
		contentScroll = (ScrollView) findViewById(com.language.learnenglish.R.id.scContent);
		flowLayout = (FlowLayout) findViewById(com.language.learnenglish.R.id.flowLayout);
		flowContainer = (LinearLayout) findViewById(com.language.learnenglish.R.id.llFlowLayout);
		flowContainer.setLayoutParams(createAnswerParams());
		ImageView playButton = (ImageView) findViewById(com.language.learnenglish.R.id.btnPlay);
		checkLayout = (RelativeLayout) findViewById(com.language.learnenglish.R.id.llCheck);
		checkParent = (RelativeLayout) findViewById(com.language.learnenglish.R.id.llCheckParent);
		checkButton = (TextView) findViewById(com.language.learnenglish.R.id.tvCheck);
		flagImage = (ImageView) findViewById(com.language.learnenglish.R.id.imgFlag);
		continueButton = (TextView) findViewById(com.language.learnenglish.R.id.tvContinue);
		correctText = (TextView) findViewById(com.language.learnenglish.R.id.tvCorrect);
		koreanTestText = (TextView) findViewById(com.language.learnenglish.R.id.tvKoreanTest);
		TextView delText = (TextView) findViewById(com.language.learnenglish.R.id.tvDel);
		TextView suggestButton = (TextView) findViewById(com.language.learnenglish.R.id.tvSug);
		delText.setOnClickListener(this);
		suggestButton.setOnClickListener(this);
		checkButton.setEnabled(false);
		checkButton.setBackgroundResource(com.language.learnenglish.R.drawable.bg_check_disable);
		checkButton.setOnClickListener(this);
		skipButton = (TextView) findViewById(com.language.learnenglish.R.id.tvSkip);
		// Skip stays hidden until onResult receives phrases.
		skipButton.setVisibility(View.GONE);
		skipButton.setOnClickListener(this);
		checkParent.setOnClickListener(this);
		continueButton.setOnClickListener(this);
		playButton.setOnClickListener(this);

		gridView = (StaggeredTextGridView) findViewById(com.language.learnenglish.R.id.staggeredTextView);
		// The adapter starts with the same list instance that loadQuestion later refills and
		// passes to setItems.
		wordAdapter = new LetterGridAdapter(this, shuffledWords);
		wordAdapter.setLetterSelectListener(this);
		gridView.setmAdapter(wordAdapter);

		int screenWidth = AppUtils.getScreenWidth(this);
		float fontScale = getResources().getConfiguration().fontScale;
		// Smaller result text is used when the font scale is at least 1.1 or the screen is at most
		// 860 px wide; API levels below 23 need the Context form of setTextAppearance.
		if (fontScale >= 1.1d || screenWidth <= 860) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				koreanTestText.setTextAppearance(this, android.R.style.TextAppearance_Small);
			} else {
				koreanTestText.setTextAppearance(android.R.style.TextAppearance_Small);
			}
		}
		koreanTestText.setTextColor(Color.WHITE);
		// Result panel height is width / 3.3, e.g. 1080 px gives 327, pinned to the
		// parent bottom.
		int checkLayoutHeight = (int) (screenWidth / 3.3d);
		RelativeLayout.LayoutParams checkLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, checkLayoutHeight);
		checkLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		checkLayout.setLayoutParams(checkLayoutParams);
		RelativeLayout.LayoutParams flagLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The flag is pinned to the bottom right. Its bottom margin is width / 28 less
		// than the panel height (327 - 38 = 289 for 1080 px), so it overlaps the panel's top edge.
		flagLayoutParams.bottomMargin = checkLayoutHeight - (screenWidth / 28);
		flagLayoutParams.rightMargin = 0;
		flagLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		flagLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		flagImage.setLayoutParams(flagLayoutParams);

	}

	/**
	 * Loads the phrases on a single-thread executor with mode 8 and wordId as the query; results
	 * arrive in onResult.
	 */
	public void loadExamples() {

		ExecutorService executor = Executors.newSingleThreadExecutor();
		DataLoadTask task = new DataLoadTask(ExampleTestActivity.this, executor);
		task.setMode(8);
		task.setQuery(wordId);
		// We trigger this method once the data is load
		task.setListener(this);
		executor.execute(task);
	}

	@Override
	public void onResult(ArrayList<? extends BaseWord> result) {
		if (result != null && result.size() > 0) {
			phrases.addAll((ArrayList<Phrase>) result);
			checkAllCompleted();
			contentScroll.setVisibility(View.VISIBLE);
			checkButton.setVisibility(View.VISIBLE);
			skipButton.setVisibility(View.VISIBLE);
		}
		progressBar.setVisibility(View.GONE);
	}
}
