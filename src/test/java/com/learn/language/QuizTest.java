/*
 * Robolectric tests for three quiz screens: a multiple-choice quiz, a word-order quiz built from
 * tiles, and a mixed quiz whose pager pages ask choice, typing and speaking questions. start sets
 * the shared activity and root fields and waits for the first question; every other helper reads
 * or presses views under those two. press asserts that each view is enabled, clicks it and idles
 * the main looper, so the screen has updated before the next check. Each test follows answers
 * through the score and the end dialog, which can restart the quiz or finish the screen.
 */
package com.learn.language;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.language.learnenglish.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.daldato.staggeredtextgridview.StaggeredTextGridView;
import com.learn.language.customview.*;
import com.learn.language.model.Phrase;
import com.learn.language.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.util.*;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class QuizTest {

    /**
     * Maps each lesson-1 Spanish prompt to its English answer; choose uses it to tell the right
     * button from the wrong ones.
     */
    private static final Map<String, String> LESSON_1 = Map.of("Hola", "Hello", "Adiós", "Goodbye",
            "Buenas noches", "Good evening", "Hasta luego", "See you later");
    /**
     * Answer button ids, in the order choose tries them.
     */
    private static final int[] ANSWERS = {btnAns1, btnAns2, btnAns3, btnAns4};

    /**
     * Set by start and read by every helper, so they always refer to the screen most recently
     * started.
     */
    private Activity activity;
    private View root;

    private void start(Class<? extends Activity> type, Intent intent, int id, String shown) {
        activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        root = activity.getWindow().getDecorView();
        // Questions load in the background, so the wait lasts until the given view shows the
        // expected first text.
        TestSupport.waitUntil(() -> text(root, id).equals(shown));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void shows(int id, String expected) {
        assertEquals(expected, text(root, id));
    }

    private void click(int... ids) {
        press(root, ids);
    }

    private static void press(View root, int... ids) {
        for (int id : ids) {
            // performClick runs the listener even on a disabled view, so this check limits the
            // test to clicks a user could actually make.
            assertTrue(root.findViewById(id).isEnabled());
            root.findViewById(id).performClick();
            // Idling after each click lets posted updates land before the next click or check.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Presses a button on the most recent dialog, such as the end-of-quiz dialog, and lets its
     * action run.
     */
    private static void dialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void cancelFinishes() {
        // The flag is cleared first, so finishing can only come from the negative button.
        shadowOf(activity).resetIsFinishing();
        dialog(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    private static List<TextView> tiles(View root) {
        List<TextView> tiles = new ArrayList<>();
        // Collects tiles by index until getItemView returns null, so the tiles are expected to
        // have consecutive indexes starting at 0.
        for (TextView tile; (tile = ((StaggeredTextGridView) root.findViewById(staggeredTextView)).getItemView(tiles.size())) != null; ) {
            tiles.add(tile);
        }
        return tiles;
    }

    private static void tap(View root, String... words) {
        for (String word : words) {
            // Each word clicks the first enabled tile with that text; used tiles are disabled, so
            // a repeated word takes a fresh tile, and a missing one fails with the word as its
            // message.
            tiles(root).stream().filter(t -> t.isEnabled() && t.getText().toString().equals(word))
                    .findFirst().orElseThrow(() -> new AssertionError(word)).performClick();
        }
    }

    private static void choose(View page, boolean right) {
        // The expected English is looked up from the shown prompt; right picks the button showing
        // it, wrong picks the first button that doesn't, and getAsInt fails if there is none.
        String answer = LESSON_1.get(text(page, tvEnglish));
        press(page, Arrays.stream(ANSWERS).filter(id -> text(page, id).equals(answer) == right).findFirst().getAsInt());
    }

    /** The choice quiz scores +5 / -3 floored at 0, keeps the best score and restarts. */
    @Test
    public void choiceQuiz() {
        start(WordTestActivity.class, new Intent().putExtra("subId", 1).putExtra("cateName", "Greetings"), tvTitle, "Question 1/4");
        // Every English answer of lesson 1 appears among the four buttons.
        assertEquals(new HashSet<>(LESSON_1.values()), answers(root));
        // Answers are wrong, right, wrong, then right three times; each right adds 5 and each
        // wrong takes 3 but never goes below 0: 0, 5, 2, 7, 12, 17.
        int[] scores = {0, 5, 2, 7, 12, 17};
        for (int i = 0; i < scores.length; i++) {
            boolean right = i % 2 == 1 || i > 2;
            choose(root, right);
            click(tvCheck);
            shows(tvScore, String.valueOf(scores[i]));
            shows(tvCorrect, right ? "You are correct!" : "You are wrong!");
            click(tvContinue);
        }
        AppPreferences preferences = new AppPreferences(activity);
        // The best score is stored under the category name.
        assertEquals(17, preferences.getHighScore("Greetings"));
        // The dialog's positive button restarts the quiz at question 1 with the score at 0.
        dialog(BUTTON_POSITIVE);
        shows(tvTitle, "Question 1/4");
        shows(tvScore, "0");
        // Skipping every question scores 0, so the stored best of 17 stays.
        click(tvSkip, tvSkip, tvSkip, tvSkip);
        cancelFinishes();
        assertEquals(17, preferences.getHighScore("Greetings"));

        // With ids 9 and 10 there are two questions, and the buttons without an answer show an
        // empty text.
        start(WordTestActivity.class, new Intent().putExtra("ids", "9,10").putExtra("cateName", "Greetings"), tvTitle, "Question 1/2");
        assertEquals(Set.of("Nice to meet you", "Ten", ""), answers(root));
    }

    private static Set<String> answers(View page) {
        // Duplicate texts collapse, so blank buttons count once.
        return Arrays.stream(ANSWERS).mapToObj(id -> text(page, id)).collect(Collectors.toSet());
    }

    private static Phrase phrase(String english) {
        // The same text goes under both language keys, so one value serves as both prompt and
        // answer.
        Phrase phrase = new Phrase();
        phrase.texts.put("english", english);
        phrase.texts.put("spanish", english);
        return phrase;
    }

    /** The word-order quiz builds the answer from shuffled words, with delete, hint, skip. */
    @Test
    public void wordOrderQuiz() {
        start(ExampleTestActivity.class, new Intent().putExtra("wordId", "1,2"), tvKorean, "Hola, me llamo Anna.");
        // Tiles hold the English words of the first sentence, checked sorted because they are
        // shuffled.
        assertEquals(List.of("Anna", "Hello", "is", "my", "name"), tiles(root).stream().map(t -> t.getText().toString()).sorted().collect(Collectors.toList()));
        ViewGroup flow = root.findViewById(flowLayout);
        // Delete removes "my" again, and the hint places a word, so after three more taps the
        // answer holds five words.
        tap(root, "Hello", "my");
        click(tvDel, tvSug);
        tap(root, "name", "is", "Anna");
        assertEquals(5, flow.getChildCount());
        // Delete removes the last word, and Check stays disabled until the answer is complete
        // again.
        click(tvDel);
        assertFalse(root.findViewById(tvCheck).isEnabled());
        tap(root, "Anna");
        click(tvCheck);
        shows(tvCorrect, "You are correct!");
        click(tvContinue);
        shows(tvKorean, "Hola, ¿cómo estás?");
        // Words 1 and 2 have three examples, so two skips after the first reach the end;
        // restarting goes back to the first sentence, and three skips end the quiz again.
        click(tvSkip, tvSkip);
        dialog(BUTTON_POSITIVE);
        shows(tvKorean, "Hola, me llamo Anna.");
        click(tvSkip, tvSkip, tvSkip);
        cancelFinishes();
    }

    private <T extends View> T page(Class<T> kind) {
        // Only created pages are children of the pager, so the first child of the wanted class is
        // the page on screen or one next to it.
        ViewGroup pages = root.findViewById(viewPager);
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (kind.isInstance(pages.getChildAt(i))) {
                return kind.cast(pages.getChildAt(i));
            }
        }
        throw new AssertionError(kind);
    }

    private void speak(String said) {
        press(page(MicQuizView.class), imgMicro);
        ShadowActivity quiz = shadowOf(activity);
        // The mic starts speech recognition for a result, and the test answers it with one
        // recognised phrase.
        Intent request = quiz.getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());
        quiz.receiveResult(request, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of(said))));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The mixed quiz pages choice, typing and speaking questions and scores them. */
    @Test
    public void mixedQuiz() {
        // Two phrases give eight pages.
        start(QuizActivity.class, new Intent().putExtra("ids", "1,2").putExtra("cateName", "Greetings"), tvProgress, "1/8");
        choose(page(PhraseQuizView.class), true);
        click(tvCheck);
        shows(tvScore, "5");
        click(tvContinue);
        shows(tvProgress, "2/8");
        TypingQuizView typing = page(TypingQuizView.class);
        // Delete removes the "o", the hint adds one letter, and five more taps complete "Goodbye"
        // for another 5 points.
        tap(typing, "G", "o");
        press(typing, tvDel);
        assertEquals("G", text(typing, editAnswer));
        press(typing, tvSug);
        tap(typing, "o", "d", "b", "y", "e");
        click(tvCheck);
        shows(tvScore, "10");
        click(tvContinue);

        // Check stays disabled until something has been said.
        assertFalse(root.findViewById(tvCheck).isEnabled());
        // Lowercase speech is accepted as a right answer.
        speak("good evening");
        click(tvCheck);
        shows(tvScore, "15");
        click(tvContinue);
        // Skipping the remaining five pages ends the quiz with the best score of 15, and
        // restarting resets progress and score.
        click(tvSkip, tvSkip, tvSkip, tvSkip, tvSkip);
        assertEquals(15, new AppPreferences(activity).getHighScore("Greetings"));
        dialog(BUTTON_POSITIVE);
        shows(tvProgress, "1/8");
        shows(tvScore, "0");

        click(tvSkip, tvSkip);
        // A wrong spoken answer leaves the score at 0.
        speak("good morning");
        click(tvCheck);
        shows(tvCorrect, "You are wrong!");
        shows(tvScore, "0");
        click(tvContinue, tvSkip, tvSkip);
        // Unresolved intents now fail to start, so pressing the mic shows the "not available"
        // toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        press(page(MicQuizView.class), imgMicro);
        assertEquals("Speech recognition is not available on this device", ShadowToast.getTextOfLatestToast());
        click(tvSkip, tvSkip);
        typing = page(TypingQuizView.class);
        // The space is deleted and typed again, giving "Excuse me" for 5 points.
        tap(typing, "E", "x", "c", "u", "s", "e", " ");
        press(typing, tvDel);
        tap(typing, " ", "m", "e");
        click(tvCheck, tvContinue);
        shows(tvScore, "5");
        // New data resets the answer, so delete on an empty answer leaves it empty.
        typing.setData(phrase("Cat"));
        press(typing, tvDel);
        assertEquals("", text(typing, editAnswer));
        PhraseQuizView choice = page(PhraseQuizView.class);
        // The text in parentheses is dropped from the choices, and buttons without a phrase stay
        // blank.
        choice.showQuestion(List.of(phrase("Cat (animal)"), phrase("Dog")), 0);
        assertEquals(Set.of("Cat", "Dog", ""), answers(choice));
        cancelFinishes();
    }
}
