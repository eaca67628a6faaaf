package com.learn.language.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.learn.language.database.ProgressDatabase;
import com.learn.language.model.BaseWord;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

/**
 * Loads rows from the database on the executor it is run on, which it shuts down when done, and
 * hands them to its listener on the main thread. Modes: 1 categories, 2 lessons of the category
 * queryArg, 3 all phrases, 4 favorites, 6 phrases of the lesson queryArg, 7 phrases of the
 * lessons in query ("3,7,12"), 8 examples of the phrases in query ("1,2,3").
 */
public class DataLoadTask implements Runnable {

    private final Context context;
    private final ExecutorService executor;
    private int mode;
    private int queryArg;
    private String query;
    private ResultListener listener;

    public DataLoadTask(Context context, ExecutorService executor) {
        this.context = context.getApplicationContext();
        this.executor = executor;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setQueryArg(int queryArg) {
        this.queryArg = queryArg;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    private ArrayList<? extends BaseWord> load(ProgressDatabase database) {
        switch (mode) {
            case 1:
                return database.getCategories();
            case 2:
                return database.getLessons(queryArg);
            case 3:
                return database.getAllPhrases();
            case 4:
                return database.getFavorites();
            case 6:
                return database.getPhrases(queryArg);
            case 7:
                return database.getPhrasesOfLessons(query);
            case 8:
                return database.getExamples(query);
            default:
                return null;
        }
    }

    @Override
    public void run() {
        ArrayList<? extends BaseWord> result = null;
        ProgressDatabase database = new ProgressDatabase(context);
        try {
            database.createDatabase();
            database.openDatabase();
            result = load(database);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.close();
            executor.shutdown();
        }
        final ArrayList<? extends BaseWord> rows = result;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onResult(rows));
        }
    }
}
