/*
 * Lists favorite phrases loaded in the background with mode 4. When an id arrives in the intent,
 * the matching phrase is highlighted and scrolled to once the data arrives. The menu starts either
 * quiz screen, but only when at least four phrases are loaded. onCreate reads the id, sets the
 * layout, binds views in setupScreen and starts loadPhrases, whose result comes back to onResult.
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

public class FavoriteActivity extends BaseActivity implements MarkerInterface, ResultListener {

	/**
	 * 0 means no phrase to highlight; it is reset after first use so later results do not scroll
	 * again.
	 */
	private int targetWordId = 0;

	/**
	 * Starts the given quiz for the favorites set, marked by favId "1", with the title. With fewer
	 * than four phrases, for example 3, a toast is shown instead.
	 */
	private void startQuiz(Class<?> activityClass) {
		if (phrases != null && phrases.size() >= 4) {
			Intent intent = new Intent(this, activityClass);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("favId", "1");
			intent.putExtra("cateName", title);
			startActivity(intent);
		} else {
			Toast.makeText(this, getString(R.string.label_notification_few_word), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			Bundle intentExtras = getIntent().getExtras();
			if (intentExtras != null) {
				// getInt gives 0 when the key is missing, which means no highlight.
				targetWordId = intentExtras.getInt("wordId");
			}
			// The layout must be set before setupScreen looks up views in it.
			setContentView(R.layout.lesson_detail_screen);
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

			// Both menu items go through the same four-phrase check.
			case R.id.action_quiz:
				startQuiz(WordTestActivity.class);
				break;
			case R.id.action_quiz1:
				startQuiz(QuizActivity.class);
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	public void setupScreen() {
		setupToolbar("Favorites");
		findAdContainer();

		initViews();
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
	}

	public void loadPhrases() {

		ExecutorService executor = Executors.newSingleThreadExecutor();
		DataLoadTask task = new DataLoadTask(FavoriteActivity.this, executor);
		task.setMode(4);
		// We trigger this method once the data is load
		task.setListener(FavoriteActivity.this);
		executor.execute(task);
	}

	@Override
	public void onResult(ArrayList<? extends BaseWord> result) {
		if (result != null) {
			phrases.addAll((Collection<? extends Phrase>) result);
			adapter = new PhraseAdapter(FavoriteActivity.this, phrases);
			listView.setAdapter(adapter);
			if (targetWordId != 0) {
				int startIndex = AppUtils.findWordPosition(phrases, targetWordId);
				if (startIndex != -1) {
					adapter.setSelectedIndex(startIndex);
					adapter.notifyDataSetChanged();
					listView.smoothScrollToPosition(startIndex);
				}
				targetWordId = 0;
			}
		}
		progressBar.setVisibility(View.GONE);
	}
}
