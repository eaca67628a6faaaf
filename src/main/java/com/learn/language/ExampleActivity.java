/*
 * Shows example phrases for a comma-separated list of word ids passed in the intent, reusing
 * BaseActivity's list and playback controls. onCreate reads the extras, sets up the toolbar and
 * views, then runs a DataLoadTask on a single-thread executor. onResult takes the rows and builds
 * a PhraseAdapter in copy mode, or shows the empty label, and hides the progress bar either way.
 * The quiz menu item opens ExampleTestActivity with the same id list.
 */
package com.learn.language;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.language.learnenglish.R;
import com.learn.language.adapter.PhraseAdapter;
import com.learn.language.model.BaseWord;
import com.learn.language.model.Phrase;
import com.learn.language.util.DataLoadTask;
import com.learn.language.util.ResultListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExampleActivity extends BaseActivity implements MarkerInterface,
        View.OnClickListener, ResultListener {

    /**
     * Comma-separated phrase ids from BaseActivity's example button, passed unchanged to the
     * loader and the quiz.
     */
    private String wordId;
    private String screenTitle;
    private TextView tvEmpty;

    @Override
    public void onResult(ArrayList<? extends BaseWord> data) {

        if (data != null && data.size() > 0) {
            phrases.addAll((Collection<? extends Phrase>) data);
            adapter = new PhraseAdapter(this, phrases);
            // Copy mode makes BaseActivity record progress under "example" rather than "korean".
            adapter.setCopyMode(true);
            listView.setAdapter(adapter);
        } else {
            tvEmpty.setVisibility(View.VISIBLE);
        }

        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.lesson_detail_screen);
            setupScreen();
            loadExamples();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.lesson_menu, menu);
        MenuItem item = menu.findItem(R.id.action_quiz);
        // Hides action_quiz; on this screen the quiz is reached through action_quiz1.
        item.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_quiz1) {
            if (phrases != null && phrases.size() > 0) {
                Intent intent = new Intent(this, ExampleTestActivity.class);
                intent.putExtra("wordId", wordId);
                startActivity(intent);
            } else {
                Toast.makeText(this, getString(R.string.label_notification_few_phrase), Toast.LENGTH_SHORT).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public void setupScreen() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            wordId = bundle.getString("wordId");
            screenTitle = bundle.getString("title");
        }
        setupToolbar(screenTitle);
        findAdContainer();
        initViews();

        // The examples button is hidden here, because this screen already lists examples.
        exampleButton.setVisibility(View.GONE);
        tvEmpty = (TextView) findViewById(R.id.tvEmpty);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    /**
     * The task gets mode 8 and the id list as its query, and its results come back through
     * onResult.
     */
    public void loadExamples(){
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        DataLoadTask task = new DataLoadTask(this, executorService);
        task.setMode(8);
        task.setQuery(wordId);
        task.setListener(this);
        executorService.execute(task);
    }

}
