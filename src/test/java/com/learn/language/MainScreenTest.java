/*
 * Drives the app's main flows end to end in Robolectric: the splash handing over to MainActivity,
 * the category grid and its lessons, the premium purchase, the consent form, the translation
 * language, the back dialog, the settings, and the reminder notification. Each test uses the
 * shipped database and the default SharedPreferences through AppPreferences. The expected texts
 * come from that data, with Spanish as the default language. The helpers advance the main looper
 * by fixed amounts with idle, and use TestSupport.waitUntil for adapters and notifications that
 * appear only later.
 */
package com.learn.language;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.language.learnenglish.R;
import com.learn.language.adapter.LessonAdapter;
import com.learn.language.database.ProgressDatabase;
import com.learn.language.model.LessonItem;
import com.learn.language.model.Phrase;
import com.learn.language.screen.LessonFragment;
import com.learn.language.screen.ProFragment;
import com.learn.language.service.LoadService;
import com.learn.language.util.AppPreferences;
import com.learn.language.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MainScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferences preferences = new AppPreferences(app);

    /**
     * idleFor runs every main-looper task due within the given time, so any posted delay up to
     * that length fires.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the splash with window focus and lets six seconds of its timers pass. It then returns
     * the consent extra of the activity the splash started.
     */
    private static String startFromSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().windowFocusChanged(true).get();
        idle(6000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // A second started intent would mean MainActivity was opened twice.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("consent");
    }

    /**
     * Starts MainActivity directly with the consent extra the splash would pass, and returns once
     * its adapter is set.
     */
    private MainActivity main(String consent) {
        Intent intent = new Intent(app, MainActivity.class).putExtra("consent", consent);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TestSupport.waitUntil(() -> activity.adapter != null);
        idle(100);
        return activity;
    }

    /**
     * Joins the text of one view, by id, from each row currently attached to the list, each
     * followed by ';', so two rows give "A;B;". Rows not laid out are left out.
     */
    private static String texts(RecyclerView list, int id) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.append(((TextView) list.getChildAt(i).findViewById(id)).getText()).append(';');
        }
        return texts.toString();
    }

    /**
     * Scrolls the grid so the row at position gets laid out, taps it, and returns the list of the
     * LessonFragment now in the container. findViewHolderForAdapterPosition returns null for a row
     * that is not laid out, which the scroll and idle prevent.
     */
    private static RecyclerView openCategory(MainActivity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.recycleView);
        grid.scrollToPosition(position);
        idle(100);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(100);
        LessonFragment fragment = (LessonFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView lessons = fragment.requireView().findViewById(R.id.recycleView);
        TestSupport.waitUntil(() -> lessons.getAdapter() != null);
        idle(100);
        return lessons;
    }

    /**
     * Returns the most recent dialog shown, cast to the appcompat AlertDialog type.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks a row of the latest dialog's list by its position; in the choice dialogs this picks
     * that entry.
     */
    private static void choose(int position) {
        dialog().getListView().performItemClick(null, position, position);
        idle(100);
    }

    /**
     * Calls the drawer's handler directly with the menu item, the same as a tap in the drawer.
     */
    private static void select(MainActivity activity, int itemId) {
        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(itemId));
        idle(100);
    }

    /** The splash opens MainActivity once, asking for consent. */
    @Test
    public void splashOpensMainOnceAskingForConsent() {
        // With no stored consent status, the splash passes "1".
        assertEquals("1", startFromSplash());
    }

    /** A stored consent answer skips the consent form. */
    @Test
    public void splashSkipsAnsweredConsent() {
        // A stored non-personalized status makes the splash pass "0".
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        assertEquals("0", startFromSplash());
    }

    /** Categories, their lessons, a lesson opening, Travel locked. */
    @Test
    public void categoriesOpenLessons() {
        MainActivity activity = main("0");
        // Titles are Spanish, the default language. Only the twelve rows laid out in the 360x640
        // dp window are listed, although position 19 exists further down.
        assertEquals("Saludos;Números;Comida;Expresiones;La hora;Dinero;Compras;Ropa;Colores;El tiempo;Animales;Naturaleza;", texts(activity.findViewById(R.id.recycleView), R.id.tvTitle));
        RecyclerView lessons = openCategory(activity, 0);
        assertEquals("Hola y adiós;Palabras de cortesía;Presentaciones;", texts(lessons, R.id.tvTitle));
        // The imgView of a lesson row holds its percentage text; with nothing learned, each reads
        // 0%.
        assertEquals("0%;0%;0%;", texts(lessons, R.id.imgView));
        lessons.getChildAt(1).performClick();
        Intent lesson = shadowOf(activity).getNextStartedActivity();
        // The second row's intent carries lesson id 2 as subId, with the row's title.
        assertEquals(2, lesson.getIntExtra("subId", 0));
        assertEquals("Palabras de cortesía", lesson.getStringExtra("title"));
        // A made-up lesson with totalCount 1 and learnedCount 0 is copied 19 times to check the
        // nineteenth row. 18 is passed as the view type and as the bound position, and 0 of 1
        // gives 0%.
        LessonItem item = new LessonItem();
        item.texts.put("spanish", "Hola y adiós");
        item.totalCount = 1;
        LessonAdapter many = new LessonAdapter(activity, new ArrayList<>(Collections.nCopies(19, item)));
        RecyclerView.ViewHolder last = many.onCreateViewHolder(lessons, 18);
        many.onBindViewHolder(last, 18);
        assertEquals("0%", ((TextView) last.itemView.findViewById(R.id.imgView)).getText().toString());

        // Back closes the lesson list. Without premium, the first lesson of the locked category at
        // position 19 shows the premium toast and starts nothing.
        activity.onBackPressed();
        openCategory(activity, 19).getChildAt(0).performClick();
        assertEquals(app.getString(R.string.label_notification_premium), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The premium dialog, an unpaid upgrade, a purchase that removes the ads. */
    @Test
    public void premiumPurchaseUnlocksTravel() {
        MainActivity activity = main("0");
        assertEquals(View.GONE, activity.findViewById(R.id.llAds).getVisibility());
        select(activity, R.id.nav_premium);
        ProFragment pro = (ProFragment) activity.getSupportFragmentManager().findFragmentByTag("pro");
        // In this environment the upgrade tap does not complete, so premium stays false and the
        // failure toast shows.
        pro.requireView().findViewById(R.id.tvUpgrade).performClick();
        idle(100);
        assertFalse(preferences.isPremium());
        assertEquals("The purchase was not completed", ShadowToast.getTextOfLatestToast());

        // Feeds the billing listener a result with response code 0 (success) and a purchase of
        // "premium", as after a payment; this call alone is what sets the premium flag.
        activity.getBillingManager().onPurchasesUpdated(new BillingResult(0), Arrays.asList(new Purchase("premium")));
        assertTrue(preferences.isPremium());
        openCategory(activity, 19).getChildAt(0).performClick();
        // The locked category's first lesson now opens, as lesson id 7.
        assertEquals(7, shadowOf(activity).getNextStartedActivity().getIntExtra("subId", 0));
        // A fresh MainActivity, started after the purchase, adds nothing to the banner container.
        assertEquals(0, ((ViewGroup) main("0").findViewById(R.id.llAds)).getChildCount());
    }

    /** The consent form and its answers. */
    @Test
    public void consentFormStoresAnswer() {
        // With consent extra "1", the drawer shows the GDPR item and the form is already open, so
        // choose can answer it.
        MainActivity activity = main("1");
        assertTrue(activity.navigationView.getMenu().findItem(R.id.nav_gdpr).isVisible());
        // The second entry stores the non-personalized answer, and the form is marked as not to be
        // shown again.
        choose(1);
        assertTrue(preferences.isNonPersonalizedAds());
        assertFalse(preferences.shouldShowConsentForm());

        // Reopened from the drawer, the form's third entry leads to the premium screen tagged
        // "pro".
        select(activity, R.id.nav_gdpr);
        choose(2);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("pro"));
    }

    /** The translation language dialog changes the grid and the lessons. */
    @Test
    public void languageChoiceChangesGrid() {
        MainActivity activity = main("0");
        select(activity, R.id.nav_language);
        // Entry 2 of the language dialog is French. The grid and the lesson titles then come from
        // the french texts.
        choose(2);
        assertEquals("french", preferences.getLanguage());
        assertTrue(texts(activity.findViewById(R.id.recycleView), R.id.tvTitle).startsWith("Salutations;"));
        assertTrue(texts(openCategory(activity, 0), R.id.tvTitle).startsWith("Bonjour et au revoir;"));
    }

    /** Back on the main screen offers to rate the app or exit. */
    @Test
    public void backOffersRateOrExit() {
        MainActivity activity = main("0");
        // Back with a lesson list open only pops it: no back-stack entry remains and no dialog is
        // shown.
        openCategory(activity, 0);
        activity.onBackPressed();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertNull(ShadowDialog.getLatestDialog());

        // Back on the bare main screen shows the dialog. Its positive button opens the store page
        // for the app's package and finishes the activity.
        activity.onBackPressed();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.language.learnenglish", store.getDataString());
        assertTrue(activity.isFinishing());

        // A new activity checks the negative button, which also finishes it.
        MainActivity other = main("0");
        other.onBackPressed();
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertTrue(other.isFinishing());
    }

    /** The settings screen and the romanization setting. */
    @Test
    @SuppressWarnings("deprecation")
    public void settingsChangeWhatLessonsShow() {
        // Romanization is on by default, so the first lesson row shows its pinyin line.
        assertEquals(View.VISIBLE, firstPinyinVisibility());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle(100);
        // The settings screen must hold each of these keys, which AppPreferences reads.
        for (String key : "language auto_play_sound native_color roma_color notification_from_favorites".split(" ")) {
            assertNotNull(key, settings.findPreference(key));
        }
        // Row 2 of the settings list is the romanization setting. Clicking it turns it off, so a
        // newly opened lesson hides the pinyin line.
        settings.getListView().performItemClick(null, 2, 2);
        assertFalse(preferences.isShowRomanization());
        assertEquals(View.GONE, firstPinyinVisibility());
    }

    /**
     * Opens lesson 1 and returns the visibility of its first row's pinyin view.
     */
    private int firstPinyinVisibility() {
        return lesson(new Intent(app, LessonActivity.class).putExtra("subId", 1)).listView.getChildAt(0).findViewById(R.id.tvPinyin).getVisibility();
    }

    /**
     * Builds a LessonActivity from the intent and waits until its adapter is set before any rows
     * are read.
     */
    private static LessonActivity lesson(Intent intent) {
        LessonActivity lesson = Robolectric.buildActivity(LessonActivity.class, intent).setup().get();
        TestSupport.waitUntil(() -> lesson.adapter != null);
        idle(100);
        return lesson;
    }

    /** The reminder alarm and its notification of a favourite. */
    @Test
    public void reminderPostsFavouritePhrase() {
        // An alarm aimed at LoadService already exists at start. After it is cancelled, running
        // the application's onCreate again schedules no new one.
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(LoadService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        alarms.cancel(alarm.operation);
        app.onCreate();
        assertNull(shadowOf(alarms).getNextScheduledAlarm());

        // Sets the raw preference key so the reminder draws from the favorites, and stores phrase
        // 6 as a favorite, the id the tap intent is expected to carry.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("notification_from_favorites", true).apply();
        ProgressDatabase database = new ProgressDatabase(app);
        database.createDatabase();
        database.openDatabase();
        database.updateFavorite(1, 6);
        database.close();
        Notification note = remind();
        // The title is the English text and its pronunciation joined by two spaces, and the text
        // is the Spanish translation. The tap intent is immutable and opens FavoriteActivity at
        // phrase 6.
        assertEquals("Thank you  θæŋk juː", shadowOf(note).getContentTitle().toString());
        assertEquals("Gracias", shadowOf(note).getContentText().toString());
        assertTrue(shadowOf(note.contentIntent).isImmutable());
        assertEquals(FavoriteActivity.class.getName(), opened(note).getComponent().getClassName());
        assertEquals(6, opened(note).getIntExtra("wordId", 0));
    }

    /** A reminder from a random lesson of the shipped data opens that lesson at its phrase. */
    @Test
    public void reminderOpensLessonAtPhrase() {
        // With favorites off, the reminder picks a lesson phrase. The test finds that phrase again
        // from the lesson id and phrase id in the tap intent.
        Notification note = remind();
        Intent open = opened(note);
        int lesson = open.getIntExtra("subId", 0);
        ProgressDatabase database = new ProgressDatabase(app);
        database.openDatabase();
        List<Phrase> phrases = database.getPhrases(lesson);
        int index = AppUtils.findWordPosition(phrases, open.getIntExtra("wordId", 0));
        Phrase phrase = phrases.get(index);
        assertEquals(LessonActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(database.getLessonTitle(lesson, "spanish"), open.getStringExtra("title"));
        assertEquals(phrase.texts.get("english") + "  " + phrase.pinyin, shadowOf(note).getContentTitle().toString());
        assertEquals(phrase.texts.get("spanish"), shadowOf(note).getContentText().toString());
        // Each lesson id from 1 to 180 must have at least one phrase in the shipped data.
        for (int id = 1; id <= 180; id++) {
            assertFalse("lesson " + id, database.getPhrases(id).isEmpty());
        }

        // Opened from the reminder, the lesson gives the phrase's row the bg_solid colour as its
        // background.
        assertEquals(app.getColor(R.color.bg_solid), ((ColorDrawable) lesson(open).listView.getChildAt(index).getBackground()).getColor());
    }

    /**
     * Starts LoadService once and waits for its notification, posted under id 6789.
     */
    private Notification remind() {
        Robolectric.buildService(LoadService.class).create().startCommand(0, 1);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        TestSupport.waitUntil(() -> shadowOf(manager).getNotification(6789) != null);
        return shadowOf(manager).getNotification(6789);
    }

    /**
     * The notification's PendingIntent can hold a stack of intents; the last one is the screen it
     * opens.
     */
    private static Intent opened(Notification note) {
        Intent[] intents = shadowOf(note.contentIntent).getSavedIntents();
        return intents[intents.length - 1];
    }
}
