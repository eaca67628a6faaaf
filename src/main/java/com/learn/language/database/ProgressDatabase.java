/*
 * Holds the phrasebook in SQLite through SQLiteOpenHelper. onCreate runs the asset script only
 * when the database has not been built yet. Every query and update uses the database field, so
 * openDatabase must run first, and close clears the field again. Rows become objects through
 * readTexts, which fills the id and the text for each language, and phrase queries add their own
 * columns through readPhrases. Comma-joined id lists are bound as parameters through placeholders.
 */
package com.learn.language.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.learn.language.model.BaseWord;
import com.learn.language.model.CategoryItem;
import com.learn.language.model.LessonItem;
import com.learn.language.model.Phrase;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Scanner;

/**
 * The phrasebook in SQLite: categories, lessons, phrases and examples, built on first use from
 * assets/database.sql, with the viewed, favorite and learned-count state stored beside them.
 */
public class ProgressDatabase extends SQLiteOpenHelper {

    /** The languages every row has a column for. */
    public static final String[] LANGUAGES = {"english", "spanish", "french"};

    /**
     * Base query that callers extend with WHERE and ORDER BY; the join gives every phrase its
     * lesson's category_id.
     */
    private static final String PHRASES = "SELECT phrase.*, lesson.category_id FROM phrase"
            + " JOIN lesson ON lesson.id = phrase.lesson_id";

    private final Context context;
    /**
     * Null until openDatabase and again after close.
     */
    private SQLiteDatabase database;

    public ProgressDatabase(Context context) {
        // File name and version 1 for the helper; onCreate runs only when the database does not
        // exist yet.
        super(context, "phrasebook.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (InputStream in = context.getAssets().open("database.sql")) {
            // The "\A" delimiter makes the whole stream a single token; an empty file would make
            // next() throw NoSuchElementException.
            String script = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // Statements must be separated by a semicolon followed directly by a line feed; a
            // semicolon inside a line stays in its statement, and blank pieces are skipped.
            for (String statement : script.split(";\n")) {
                if (!statement.trim().isEmpty()) {
                    db.execSQL(statement);
                }
            }
        } catch (IOException e) {
            // onCreate cannot throw IOException, so a missing script becomes an unchecked failure
            // of the getWritableDatabase call that triggered it.
            throw new IllegalStateException("database.sql is missing from the assets", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Builds the database from the assets the first time. */
    public void createDatabase() {
        // Opening the database is enough to run onCreate when needed; the result is discarded, so
        // the database field stays as it was.
        getWritableDatabase();
    }

    public void openDatabase() {
        database = getWritableDatabase();
    }

    public void updateFavorite(int favorite, int phraseId) {
        ContentValues values = new ContentValues();
        values.put("favorite", favorite);
        // getFavorites matches favorite = 1, so 1 marks a favorite.
        database.update("phrase", values, "id = ?", new String[]{String.valueOf(phraseId)});
    }

    /** Sets the viewed state of a phrase ("korean") or of an example ("example"). */
    public void updatePhraseStatus(int viewed, int id, String type) {
        ContentValues values = new ContentValues();
        values.put("viewed", viewed);
        // Any type other than "example" updates the phrase table.
        database.update("example".equals(type) ? "example" : "phrase", values, "id = ?",
                new String[]{String.valueOf(id)});
    }

    /** Adds the newly viewed phrases to the lesson's learned count; examples have no lesson. */
    public void updateLessonProgress(String type, int viewedCount, int lessonId) {
        // The count is added, not set, so callers pass only the phrases newly viewed; passing the
        // same ones twice counts them twice.
        database.execSQL("UPDATE lesson SET learned = learned + ? WHERE id = ?",
                new Object[]{viewedCount, lessonId});
    }

    public String getLessonTitle(int lessonId, String language) {
        try (Cursor cursor = database.rawQuery("SELECT * FROM lesson WHERE id = ?",
                new String[]{String.valueOf(lessonId)})) {
            // Returns null for an unknown lesson; language must name a column such as one of
            // LANGUAGES, or getColumnIndexOrThrow throws.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(language)) : null;
        }
    }

    public ArrayList<CategoryItem> getCategories() {
        ArrayList<CategoryItem> list = new ArrayList<>();
        try (Cursor cursor = database.rawQuery("SELECT * FROM category ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                list.add(readTexts(cursor, new CategoryItem()));
            }
        }
        return list;
    }

    public ArrayList<LessonItem> getLessons(int categoryId) {
        ArrayList<LessonItem> list = new ArrayList<>();
        // The subquery counts each lesson's phrases as total, so a lesson with 12 phrases and
        // learned 5 reads 5 of 12.
        try (Cursor cursor = database.rawQuery("SELECT lesson.*, (SELECT COUNT(*) FROM phrase"
                        + " WHERE phrase.lesson_id = lesson.id) AS total FROM lesson WHERE category_id = ? ORDER BY id",
                new String[]{String.valueOf(categoryId)})) {
            while (cursor.moveToNext()) {
                LessonItem lesson = readTexts(cursor, new LessonItem());
                lesson.categoryId = cursor.getInt(cursor.getColumnIndexOrThrow("category_id"));
                lesson.learnedCount = cursor.getInt(cursor.getColumnIndexOrThrow("learned"));
                lesson.totalCount = cursor.getInt(cursor.getColumnIndexOrThrow("total"));
                list.add(lesson);
            }
        }
        return list;
    }

    public ArrayList<Phrase> getAllPhrases() {
        return readPhrases(PHRASES + " ORDER BY phrase.id", null);
    }

    public ArrayList<Phrase> getPhrases(int lessonId) {
        return readPhrases(PHRASES + " WHERE lesson_id = ? ORDER BY phrase.id",
                new String[]{String.valueOf(lessonId)});
    }

    public ArrayList<Phrase> getFavorites() {
        return readPhrases(PHRASES + " WHERE favorite = 1 ORDER BY phrase.id", null);
    }

    /** The phrases of the lessons whose ids are joined by commas, as in "3,7,12". */
    public ArrayList<Phrase> getPhrasesOfLessons(String lessonIds) {
        // "3,7,12" becomes three ids, three placeholders and three bound string arguments.
        String[] ids = lessonIds.split(",");
        return readPhrases(PHRASES + " WHERE lesson_id IN (" + placeholders(ids.length) + ") ORDER BY phrase.id", ids);
    }

    /** The examples of the phrases whose ids are joined by commas, as in "1,2,3". */
    public ArrayList<Phrase> getExamples(String phraseIds) {
        String[] ids = phraseIds.split(",");
        // Example rows go through the same reader; any of lesson_id, category_id or favorite
        // missing from them reads as 0, but pinyin, audio and viewed must exist.
        return readPhrases("SELECT * FROM example WHERE phrase_id IN (" + placeholders(ids.length) + ") ORDER BY id", ids);
    }

    @Override
    public synchronized void close() {
        super.close();
        // Clearing the field means any later query fails until openDatabase runs again.
        database = null;
    }

    private static String placeholders(int count) {
        // A count of 3 gives "?,?,?".
        return TextUtils.join(",", Collections.nCopies(count, "?"));
    }

    private ArrayList<Phrase> readPhrases(String sql, String[] args) {
        ArrayList<Phrase> list = new ArrayList<>();
        try (Cursor cursor = database.rawQuery(sql, args)) {
            // getColumnIndex returns -1 for an absent column, which lets this reader serve both
            // phrase and example queries.
            int lessonColumn = cursor.getColumnIndex("lesson_id");
            int categoryColumn = cursor.getColumnIndex("category_id");
            int favoriteColumn = cursor.getColumnIndex("favorite");
            while (cursor.moveToNext()) {
                Phrase phrase = readTexts(cursor, new Phrase());
                phrase.lessonId = lessonColumn < 0 ? 0 : cursor.getInt(lessonColumn);
                phrase.categoryId = categoryColumn < 0 ? 0 : cursor.getInt(categoryColumn);
                phrase.favorite = favoriteColumn < 0 ? 0 : cursor.getInt(favoriteColumn);
                phrase.pinyin = cursor.getString(cursor.getColumnIndexOrThrow("pinyin"));
                phrase.audioName = cursor.getString(cursor.getColumnIndexOrThrow("audio"));
                phrase.viewed = cursor.getInt(cursor.getColumnIndexOrThrow("viewed"));
                // canRead starts out equal to the viewed flag.
                phrase.canRead = phrase.viewed;
                list.add(phrase);
            }
        }
        return list;
    }

    private static <T extends BaseWord> T readTexts(Cursor cursor, T word) {
        word.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
        for (String language : LANGUAGES) {
            // The texts map is keyed by language name, so every row read here must have a column
            // for each of LANGUAGES.
            word.texts.put(language, cursor.getString(cursor.getColumnIndexOrThrow(language)));
        }
        return word;
    }
}
