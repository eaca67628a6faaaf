/*
 * Robolectric tests that drive the lesson, favourites, search, example, recorder and alphabet
 * screens through their views, then check the sound that plays, the intents started, toasts and
 * stored progress. open builds a screen through setup and waits with TestSupport.waitUntil until
 * its background load has set an adapter or shown the empty view. row, tap, click, texts and red
 * read and press list rows. plays, started and toast check the results a tap leaves behind.
 * Progress and favourites go through ProgressDatabase, so a test can see what an earlier screen in
 * the same test wrote.
 */
package com.learn.language;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.language.learnenglish.R;
import com.learn.language.database.ProgressDatabase;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/**
 * A fixed screen size and density keep the layout, and so the rows that row() can reach, the same
 * on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PhraseScreensTest {

    /**
     * The application context is used to resolve raw sounds and strings and to open the database.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void sounds() {
        // Every data source is given a 400 ms duration and no preparation delay, so the shadow
        // player accepts any sound a screen loads and starts it at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
    }

    <T extends BaseActivity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setClass changes the caller's intent in place, and setup takes the activity through
        // create, start, resume and visible before the wait begins.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent.setClass(context, type)).setup();
        // The empty view is looked up once; on a screen without tvEmpty it is null, and the wait
        // then depends on the adapter alone.
        View empty = controller.get().findViewById(R.id.tvEmpty);
        // Because && binds tighter than ||, this reads as "adapter set, or an empty view that is
        // shown".
        TestSupport.waitUntil(() -> controller.get().adapter != null || empty != null && empty.isShown());
        return controller;
    }

    LessonActivity lesson(int subId) {
        return open(LessonActivity.class, new Intent().putExtra("subId", subId)).get();
    }

    static View row(BaseActivity activity, int position) {
        // Idling first lets pending layout run, so the list's children exist; getChildAt counts
        // visible children, which match adapter positions only while the list sits at its top.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.listView.getChildAt(position);
    }

    static void tap(BaseActivity activity, int position) {
        // The position also serves as the row id.
        activity.listView.performItemClick(row(activity, position), position, position);
    }

    static void click(View row, int id) {
        row.findViewById(id).performClick();
    }

    static String texts(View row, int... ids) {
        // Joins the texts of the given views with single spaces and trims the end, e.g. "Hello
        // Hola həˈloʊ" for title, Spanish and romanization.
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            texts.append(((TextView) row.findViewById(id)).getText()).append(' ');
        }
        return texts.toString().trim();
    }

    static boolean red(View row, int id) {
        CharSequence text = ((TextView) row.findViewById(id)).getText();
        // True only for styled text whose first TextAppearanceSpan is red; plain text gives false,
        // and styled text without such a span fails on index 0.
        return text instanceof Spanned && Color.RED == ((Spanned) text).getSpans(0, text.length(),
                TextAppearanceSpan.class)[0].getTextColor().getDefaultColor();
    }

    void plays(BaseActivityAll activity, String sound) {
        // Resolves a raw resource name such as "goodbye" to its id, which forms the
        // android.resource URI the player is expected to hold.
        int id = context.getResources().getIdentifier(sound, "raw", context.getPackageName());
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/raw/" + id),
                shadowOf(activity.mediaPlayer).getDataSource());
    }

    static String started(Activity activity, Class<?> type, String extra) {
        // Each call takes the next started intent off the shadow's queue, so two calls in a row
        // see two different starts.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra(extra);
    }

    void toast(int id) {
        assertEquals(context.getString(id), ShadowToast.getTextOfLatestToast());
    }

    /** A tap in a lesson selects and plays a phrase, counted once as learned on leaving. */
    @Test
    public void lessonPhrasesPlayAndCountAsLearned() {
        // Lesson 1 has four rows; tapping row 1 plays "goodbye" and paints its background
        // bg_solid.
        ActivityController<LessonActivity> controller = open(LessonActivity.class, new Intent().putExtra("subId", 1));
        LessonActivity activity = controller.get();
        assertEquals(4, activity.listView.getCount());
        assertEquals("Hello Hola həˈloʊ", texts(row(activity, 0), R.id.tvTitle, R.id.tvEnglish, R.id.tvPinyin));
        tap(activity, 1);
        plays(activity, "goodbye");
        assertEquals(context.getColor(R.color.bg_solid), ((ColorDrawable) row(activity, 1).getBackground()).getColor());
        // The database is opened before leaving, so the count written on stop can be read here.
        ProgressDatabase database = new ProgressDatabase(context);
        database.openDatabase();
        controller.pause().stop();
        assertEquals(1, database.getLessons(1).get(0).learnedCount);
        // A second pass through the lifecycle with no new taps leaves the count at 1, so the
        // phrase is counted once.
        controller.restart().start().resume().pause().stop();
        assertEquals(1, database.getLessons(1).get(0).learnedCount);
        // A freshly opened lesson 1 marks row 1 as read.
        assertEquals(View.VISIBLE, row(lesson(1), 1).findViewById(R.id.imgRead).getVisibility());
    }

    /** Play all moves on after each sound; a phrase without one warns. */
    @Test
    public void playAllWalksThroughTheLesson() {
        LessonActivity activity = lesson(1);
        activity.findViewById(R.id.btnPlayAll).performClick();
        // Ending the first sound makes play-all move on to row 1, "goodbye".
        shadowOf(activity.mediaPlayer).invokeCompletionListener();
        plays(activity, "goodbye");

        LessonActivity numbers = lesson(3);
        // Row 1 of lesson 3 has no sound: no player is created and the "next version" toast
        // appears.
        tap(numbers, 1);
        assertNull(numbers.mediaPlayer);
        toast(R.string.label_notification_next_version);
    }

    /** Favourite stars are stored and listed; from four on the menu starts a quiz. */
    @Test
    public void favouritesAreStoredListedAndQuizzed() {
        LessonActivity activity = lesson(2);
        // Starring rows 0, 1 and 2 and then row 0 again leaves two stars, on rows 1 and 2.
        for (int i : new int[]{0, 1, 2, 0}) {
            click(row(activity, i), R.id.imgFav);
        }
        FavoriteActivity few = open(FavoriteActivity.class, new Intent()).get();
        assertEquals(2, few.listView.getCount());
        // With only two favourites the quiz item starts nothing and shows the few-words toast.
        shadowOf(few).clickMenuItem(R.id.action_quiz);
        assertNull(shadowOf(few).getNextStartedActivity());
        toast(R.string.label_notification_few_word);

        // Starring rows 0 and 3 brings the count to four, enough for both quizzes.
        click(row(activity, 0), R.id.imgFav);
        click(row(activity, 3), R.id.imgFav);
        // Row 3 of a freshly loaded lesson 2 shows the active star, so the star was read back from
        // storage.
        ImageView star = row(lesson(2), 3).findViewById(R.id.imgFav);
        assertEquals(R.drawable.ic_favorite_active, shadowOf(star.getDrawable()).getCreatedFromResId());
        FavoriteActivity favorites = open(FavoriteActivity.class, new Intent()).get();
        shadowOf(favorites).clickMenuItem(R.id.action_quiz);
        // Both quiz items pass favId "1".
        assertEquals("1", started(favorites, WordTestActivity.class, "favId"));
        shadowOf(favorites).clickMenuItem(R.id.action_quiz1);
        assertEquals("1", started(favorites, QuizActivity.class, "favId"));
    }

    /** Search: typing filters by either language or romanization and highlights. */
    @Test
    public void searchFiltersAndHighlights() {
        SearchActivity activity = open(SearchActivity.class, new Intent()).get();
        EditText field = activity.findViewById(R.id.editSearch);
        // An empty query lists all 204 phrases.
        assertEquals(204, activity.listView.getCount());
        field.setText("thank");
        // "thank" matches one phrase, and the matched English title is highlighted in red.
        assertEquals(1, activity.listView.getCount());
        assertTrue(red(row(activity, 0), R.id.tvTitle));
        // The Spanish column matches regardless of case.
        field.setText("GRACIAS");
        assertTrue(red(row(activity, 0), R.id.tvEnglish));
        tap(activity, 0);
        plays(activity, "thank_you");
        // The same phrase is also found by its romanization.
        field.setText("θæŋk");
        assertTrue(red(row(activity, 0), R.id.tvPinyin));
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("show_romanization", false).commit();
        // The same text is set again so the filter runs with romanization turned off; nothing
        // matches, so hidden romanization is not searched.
        field.setText("θæŋk");
        assertEquals(0, activity.listView.getCount());
        field.setText("");
        assertEquals(204, activity.listView.getCount());
    }

    /** The example icon and button open examples, which copy. */
    @Test
    public void examplesOpenAndCopy() {
        LessonActivity activity = lesson(1);
        // The row's example icon passes that phrase's id, "2"; the lesson's example button passes
        // every id in the lesson, comma-joined.
        click(row(activity, 1), R.id.imgEx);
        assertEquals("2", started(activity, ExampleActivity.class, "wordId"));
        activity.findViewById(R.id.btnExample).performClick();
        assertEquals("1,2,3,4", started(activity, ExampleActivity.class, "wordId"));

        ExampleActivity examples = open(ExampleActivity.class, new Intent().putExtra("wordId", "1,2")).get();
        // Words 1 and 2 have three examples, and copying row 2 puts its English sentence on the
        // clipboard.
        assertEquals(3, examples.listView.getCount());
        click(row(examples, 2), R.id.imgCopy);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Goodbye, see you tomorrow.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        toast(R.string.label_notification_copy_clipboard);
        // Turning copy mode off and rebinding row 2 into its existing view swaps the copy icon for
        // the star.
        examples.adapter.setCopyMode(false);
        View row = examples.adapter.getView(2, row(examples, 2), examples.listView);
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgFav).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.imgCopy).getVisibility());

        // Words 3 and 4 have no examples, so the empty view is shown.
        ExampleActivity none = open(ExampleActivity.class, new Intent().putExtra("wordId", "3,4")).get();
        assertEquals(View.VISIBLE, none.findViewById(R.id.tvEmpty).getVisibility());
    }

    /** The recorder asks for permissions, records and plays back. */
    @Test
    public void recordAndPlayBack() throws Exception {
        LessonActivity lesson = lesson(1);
        // The voice button starts the recorder with the phrase, its romanization, its Spanish and
        // the sound name as extras.
        lesson.findViewById(R.id.btnVoice).performClick();
        Intent intent = shadowOf(lesson).getNextStartedActivity();
        assertEquals("Hello həˈloʊ Hola hello", String.join(" ", intent.getStringExtra("korean"),
                intent.getStringExtra("korean1"), intent.getStringExtra("english"), intent.getStringExtra("audio")));
        // The recorder is built from the started intent itself, and on setup it asks for
        // microphone and storage permissions.
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class, intent).setup().get();
        String[] permissions = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals("android.permission.RECORD_AUDIO android.permission.WRITE_EXTERNAL_STORAGE", String.join(" ", permissions));

        // The recordings directory is moved into the cache directory; the output file takes its
        // name from the sound name, "hello.3gp".
        activity.storageDir = context.getCacheDir() + "/voice/";
        String file = activity.storageDir + "hello.3gp";
        activity.findViewById(R.id.record).performClick();
        // mediaRecorder is private, so it is read by reflection; the first record click starts
        // recording and the second releases the recorder.
        ShadowMediaRecorder recorder = shadowOf((MediaRecorder) ReflectionHelpers.getField(activity, "mediaRecorder"));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(file, recorder.getOutputPath());
        activity.findViewById(R.id.record).performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());

        // With no recording on disk, play falls back to the lesson sound and shows the record
        // toast.
        activity.findViewById(R.id.play).performClick();
        plays(activity, "hello");
        toast(R.string.label_notification_record);
        // Once a file exists at the output path, play uses it instead of the raw sound.
        assertTrue(new File(file).createNewFile());
        activity.findViewById(R.id.play).performClick();
        assertEquals(DataSource.toDataSource(file), shadowOf(activity.mediaPlayer).getDataSource());
        MediaPlayer first = activity.mediaPlayer;
        // Pressing play again ends the earlier player, so players don't pile up.
        activity.findViewById(R.id.play).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

        // The finishing flag is cleared so the assertion below only sees what the permission
        // answer does.
        shadowOf(activity).resetIsFinishing();
        // An answer with one permission granted (0) and one denied (-1) is enough to close the
        // screen.
        activity.onRequestPermissionsResult(200, permissions, new int[]{0, -1});
        assertTrue(activity.isFinishing());
    }

    /** The "Alphabet" page lists A to Z and plays the letters with a sound. */
    @Test
    public void alphabetPageListsAndPlaysLetters() {
        // The pager has a single page, titled "Alphabet".
        HangulActivity activity = Robolectric.buildActivity(HangulActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals("1 Alphabet", pager.getAdapter().getCount() + " " + pager.getAdapter().getPageTitle(0));
        // Idling lets the page's fragment create its view, a RecyclerView of the 26 letters.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) activity.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(26, list.getAdapter().getItemCount());
        // Z is checked first because it has no sound and leaves the player null; checking A first
        // would leave a player behind and the Z check would pass for the wrong reason.
        for (int i : new int[]{25, 0}) {
            // A view holder exists only for a bound row, so each letter is scrolled to and laid
            // out before it is read.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View letter = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(i == 0 ? "A eɪ" : "Z zɛd", texts(letter, R.id.tvKorean, R.id.tvEnglish));
            letter.performClick();
            assertEquals(i == 0, activity.mediaPlayer != null);
        }
    }
}
