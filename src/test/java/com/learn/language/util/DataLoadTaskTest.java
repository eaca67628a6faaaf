/*
 * Checks that DataLoadTask delivers each mode's rows to its listener on the main thread, and that
 * ProgressDatabase writes survive closing and reopening. load configures a fresh task with a mode,
 * an integer argument and a text query, runs it on its own single-thread executor, then idles the
 * main looper so the posted result reaches the listener, and returns the first delivery. The
 * second test writes stars, read marks and lesson progress, closes the database and reads them
 * back through a new instance, so it checks stored data rather than values cached in memory.
 */
package com.learn.language.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.learn.language.database.ProgressDatabase;
import com.learn.language.model.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.*;
import java.util.concurrent.*;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

@RunWith(RobolectricTestRunner.class)
public class DataLoadTaskTest {

    private static List<? extends BaseWord> load(int mode, int arg, String query) throws InterruptedException {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        DataLoadTask task = new DataLoadTask(RuntimeEnvironment.getApplication(), executor);
        task.setMode(mode);
        task.setQueryArg(arg);
        task.setQuery(query);
        List<List<? extends BaseWord>> results = new ArrayList<>();
        task.setListener(rows -> {
            // Fails unless results are posted back to the main looper instead of being delivered
            // on the worker thread.
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            results.add(rows);
        });
        executor.execute(task);
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        // Fails if nothing was delivered.
        return results.get(0);
    }

    private static List<Integer> ids(List<? extends BaseWord> rows) {
        return rows.stream().map(row -> row.id).collect(Collectors.toList());
    }

    private static ProgressDatabase open() {
        ProgressDatabase database = new ProgressDatabase(RuntimeEnvironment.getApplication());
        database.openDatabase();
        return database;
    }

    /** Each load mode delivers its rows to the listener on the main thread. */
    @Test
    public void modesDeliverTheirRows() throws Exception {
        // Mode 1 gives ids 1 to 38 in ascending order.
        assertEquals(IntStream.rangeClosed(1, 38).boxed().collect(Collectors.toList()), ids(load(1, 0, null)));
        // Mode 2 with argument 2 gives the lessons of category 2; the second has id 4, four
        // phrases and none learned.
        LessonItem lesson = (LessonItem) load(2, 2, null).get(1);
        assertEquals(List.of(4, 2, 4, 0), List.of(lesson.id, lesson.categoryId, lesson.totalCount, lesson.learnedCount));
        assertEquals(204, load(3, 0, null).size());
        // Starring phrase 5 makes it the only row mode 4 returns.
        open().updateFavorite(1, 5);
        assertEquals(List.of(5), ids(load(4, 0, null)));
        // Mode 6 with argument 3 gives ids 9 to 12; mode 7 with "3,7" gives two groups of four in
        // the order asked; mode 8 gives exactly the listed ids.
        assertEquals(List.of(9, 10, 11, 12), ids(load(6, 3, null)));
        assertEquals(List.of(9, 10, 11, 12, 25, 26, 27, 28), ids(load(7, 0, "3,7")));
        assertEquals(List.of(1, 2, 3), ids(load(8, 0, "1,2,3")));
        // Mode 5 delivers null rather than a list.
        assertNull(load(5, 0, null));
    }

    /** Stars, viewed marks and learned counts persist across a new database. */
    @Test
    public void progressPersists() {
        ProgressDatabase database = open();
        database.updateFavorite(1, 9);
        // Phrase 9 is starred and marked readable, and example 4 is marked viewed.
        database.updatePhraseStatus(1, 9, "korean");
        database.updatePhraseStatus(1, 4, "example");
        database.updateLessonProgress("korean", 3, 3);
        database.updateLessonProgress("korean", 1, 3);
        database.close();

        database = open();
        Phrase starred = database.getPhrases(3).get(0);
        // Phrase 9 comes first in lesson 3 and keeps both marks, while the next phrase there stays
        // unviewed.
        assertEquals(List.of(1, 1, 0), List.of(starred.favorite, starred.canRead, database.getPhrases(3).get(1).viewed));
        assertEquals(1, database.getExamples("5").get(0).viewed);
        assertEquals(0, database.getPhrases(1).get(3).viewed);
        // After the two progress writes, the lessons of category 2 read back 4, 0 and 0 learned.
        assertEquals(List.of(4, 0, 0), database.getLessons(2).stream().map(l -> l.learnedCount).collect(Collectors.toList()));
        // Removing the only star leaves the favourites list empty.
        database.updateFavorite(0, 9);
        assertEquals(List.of(), database.getFavorites());
    }
}
