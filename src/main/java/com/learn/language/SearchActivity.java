/*
 * Lists phrases for searching. loadWords runs a DataLoadTask in mode 3 with argument -1 on its own
 * single-thread executor and registers this activity as the listener. onResult merges the loaded
 * words into foundWords, appends them to the inherited phrases list, builds a new PhraseAdapter
 * and lets the search field take focus. A SearchTextWatcher is attached to the search field, and
 * onDestroy empties the set.
 */
package com.learn.language;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.language.learnenglish.R;
import com.learn.language.adapter.PhraseAdapter;
import com.learn.language.util.DataLoadTask;
import com.learn.language.util.ResultListener;
import com.learn.language.model.BaseWord;
import com.learn.language.model.Phrase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SearchActivity extends BaseActivity implements MarkerInterface, View.OnClickListener, ResultListener {

    /**
     * A HashSet, so phrases that are equal by Phrase's equals and hashCode appear only once per
     * load.
     */
    Set<Phrase> foundWords = new HashSet<>();

    ArrayList<Phrase> filteredWords = new ArrayList<>();

    private EditText searchField;

    @Override
    public void onResult(ArrayList<? extends BaseWord> result) {
        try {
            if (result != null) {
                // The cast is unchecked; the listener relies on mode 3 delivering Phrase objects.
                foundWords.addAll((Collection<? extends Phrase>) result);
                // Appends rather than replaces, so phrases already in the list stay.
                phrases.addAll(foundWords);
                adapter = new PhraseAdapter(this, phrases);
                listView.setAdapter(adapter);
                // The field becomes focusable by touch only once results arrive.
                searchField.setFocusableInTouchMode(true);
            }
            progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.search_screen);
            initViews();
            loadWords();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.foundWords != null) {
            this.foundWords.clear();
            this.foundWords = null;
        }
    }

    public void initViews() {
        setupToolbar("Search");
        super.initViews();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        searchField = (EditText) findViewById(R.id.editSearch);
        searchField.addTextChangedListener(new SearchTextWatcher(this));
    }

    public void loadWords() {
        // Each call creates a new executor, and the task is given that executor as well.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        DataLoadTask task = new DataLoadTask(this, executorService);
        task.setMode(3);
        task.setQueryArg(-1);
        task.setListener(this);
        executorService.execute(task);
        // The progress bar is shown right after submission; onResult hides it whether or not a
        // result came back.
        progressBar.setVisibility(View.VISIBLE);
    }
}
