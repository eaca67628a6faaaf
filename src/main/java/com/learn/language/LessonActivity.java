/*
 * Lists the phrases of one subcategory, loaded in the background with mode 6 and the subId from
 * the intent. A phrase given by wordId is highlighted and scrolled to once the data arrives. The
 * menu starts either quiz screen for this subcategory when at least four phrases are loaded.
 * setupScreen must read the extras before loadPhrases sends the query.
 */
package com.learn.language;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.language.learnenglish.R;
import com.learn.language.adapter.PhraseAdapter;
import com.learn.language.model.BaseWord;
import com.learn.language.model.Phrase;
import com.learn.language.util.AppUtils;
import com.learn.language.util.DataLoadTask;
import com.learn.language.util.ResultListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LessonActivity extends BaseActivity implements MarkerInterface, ResultListener {

	/**
	 * Defaults to 1 when the intent has no extras.
	 */
	private int subId = 1;
	/**
	 * 0 means no phrase to highlight.
	 */
	private int wordId = 0;

	/**
	 * Starts the given quiz with this subcategory's id and title; with fewer than four phrases a
	 * toast is shown instead.
	 */
	private void startQuiz(Class<?> activityClass) {
		if (phrases != null && phrases.size() >= 4) {
			Intent intent = new Intent(this, activityClass);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("subId", subId);
			intent.putExtra("cateName", title);
			startActivity(intent);
		} else {
			Toast.makeText(this, getString(R.string.label_notification_few_word), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCreate(Bundle savedState) {
		try {
			super.onCreate(savedState);
			setContentView(R.layout.lesson_detail_screen);
			// Must run before loadPhrases, which queries by the subId read here.
			setupScreen();
			loadPhrases();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.lesson_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

			case R.id.action_quiz:
				startQuiz(WordTestActivity.class);
				break;
			case R.id.action_quiz1:
				startQuiz(QuizActivity.class);
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Reads subId, wordId and title from the extras, then builds the toolbar and list views.
	 * Without extras it returns at once, and the default subId of 1 is used.
	 */
	public void setupScreen() {
		// Extract data passed via Intent
		Bundle intentExtras = getIntent().getExtras();
		if (intentExtras == null) {
			return;
		}
		subId = intentExtras.getInt("subId");
		wordId = intentExtras.getInt("wordId");
		title = intentExtras.getString("title");

		setupToolbar(title);
		findAdContainer();

		initViews();
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
	}

	public void loadPhrases() {
		ExecutorService executor = Executors.newSingleThreadExecutor();
		DataLoadTask task = new DataLoadTask(LessonActivity.this, executor);
		task.setMode(6);
		task.setQueryArg(subId);
		// We trigger this method once the data is load
		task.setListener(this);
		executor.execute(task);
	}

	@Override
	public void onResult(ArrayList<? extends BaseWord> result) {
		try {
			if (result != null && result.size() > 0) {
				phrases.addAll((Collection<? extends Phrase>) result);
				adapter = new PhraseAdapter(LessonActivity.this, phrases);
				listView.setAdapter(adapter);
				// The highlight is applied only when findWordPosition finds the id; wordId is then
				// reset to 0 so it is used once.
				if (wordId != 0) {
					int startIndex = AppUtils.findWordPosition(phrases, wordId);
					if (startIndex != -1) {
						adapter.setSelectedIndex(startIndex);
						adapter.notifyDataSetChanged();
						listView.smoothScrollToPosition(startIndex);
					}
					wordId = 0;
				}
			}

			progressBar.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
