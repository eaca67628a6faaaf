/*
 * Runs a quiz over phrases loaded in the background, one pager page per phrase. Pages cannot be
 * swiped, so only Continue or Skip advance them and questionIndex stays equal to the pager
 * position. A page, or the speech recognizer through onActivityResult, reports an answer to
 * onAnswerChanged, which stores it and enables Check. Check scores the answer and shows the result
 * panel. Continue or Skip then hides the panel, disables Check and moves on. After the last page
 * the result dialog saves a new high score under the category name.
 */
package com.learn.language;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.language.learnenglish.R;
import com.learn.language.adapter.ExamplePagerAdapter;
import com.learn.language.customview.CustomViewPager;
import com.learn.language.model.BaseWord;
import com.learn.language.model.Phrase;
import com.learn.language.util.AppUtils;
import com.learn.language.util.DataLoadTask;
import com.learn.language.util.ResultListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Mixed quiz: a pager of choice, typing and speaking pages, one per phrase. Each page's answer is
 * checked and scored as in WordTestActivity: +5 when right, -3 when wrong, floored at 0.
 */
public class QuizActivity extends BaseActivityAll implements MarkerInterface, ResultListener,
        View.OnClickListener, ExamplePagerAdapter.PagerListener {

    /**
     * Request code matched in onActivityResult to pick out the speech recognizer's reply.
     */
    private static final int SPEECH_REQUEST = 300;

    TextView plusText;
    TextView scoreText;
    TextView progressText;
    CustomViewPager viewPager;
    List<Phrase> questions = new ArrayList<>();
    /**
     * questionIndex is the shown page, score the running total, and lastPoints the last change
     * that plusText displays.
     */
    int questionIndex = 0, score = 0, lastPoints = 0;

    private TextView highScoreText;
    private TextView checkText;
    private TextView skipText;
    private TextView continueText;
    private TextView correctText;
    private TextView koreanTestText;
    private ImageView flagImage;
    private RelativeLayout checkLayout;
    private RelativeLayout checkParentLayout;
    /**
     * Key for the stored high score; it stays null if the activity starts without extras.
     */
    private String categoryName;
    private String answer;
    private boolean answeredCorrectly;
    /**
     * Phrase the recognizer was started for; it must stay set until onActivityResult compares the
     * spoken text with it.
     */
    private Phrase spokenPhrase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup runs inside the try, so an exception here is only printed and the activity keeps
        // whatever views were set up before it.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.quiz_screen);
            initViews();
            loadQuiz();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        setupToolbar("Quiz");
        findAdContainer();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        scoreText = (TextView) findViewById(R.id.tvScore);
        highScoreText = (TextView) findViewById(R.id.tvHigh);
        plusText = (TextView) findViewById(R.id.tvPlus);
        progressText = (TextView) findViewById(R.id.tvProgress);
        viewPager = (CustomViewPager) findViewById(R.id.viewPager);
        // Disabling swiping keeps nextPage as the only way to change page, which keeps
        // questionIndex in step with the pager.
        viewPager.setPagingEnabled(false);
        checkText = (TextView) findViewById(R.id.tvCheck);
        skipText = (TextView) findViewById(R.id.tvSkip);
        continueText = (TextView) findViewById(R.id.tvContinue);
        correctText = (TextView) findViewById(R.id.tvCorrect);
        koreanTestText = (TextView) findViewById(R.id.tvKoreanTest);
        flagImage = (ImageView) findViewById(R.id.imgFlag);
        checkLayout = (RelativeLayout) findViewById(R.id.llCheck);
        checkParentLayout = (RelativeLayout) findViewById(R.id.llCheckParent);
        checkText.setOnClickListener(this);
        skipText.setOnClickListener(this);
        continueText.setOnClickListener(this);
        checkParentLayout.setOnClickListener(this);
        // Check starts disabled until a page reports an answer.
        disableCheck();
    }

    /** Loads the phrases from the extras WordTestActivity.loadQuiz reads. */
    private void loadQuiz() {
        Bundle extras = getIntent().getExtras();
        // Without extras nothing is loaded, so onResult never runs and categoryName stays null.
        if (extras != null) {
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            DataLoadTask task = new DataLoadTask(this, executorService);
            String ids = extras.getString("ids");
            // An "ids" extra takes precedence: it selects mode 7 with the string as the query.
            // Otherwise subId is the query argument, and mode is 4 when favId is present and 6
            // when it is not.
            if (ids != null) {
                task.setQuery(ids);
                task.setMode(7);
            } else {
                task.setQueryArg(extras.getInt("subId"));
                task.setMode(extras.getString("favId") != null ? 4 : 6);
            }
            task.setListener(this);
            executorService.execute(task);
            categoryName = extras.getString("cateName");
            // The stored high score is shown before the phrases arrive.
            highScoreText.setText("" + settings.getHighScore(categoryName));
        }
    }

    @Override
    public void onResult(ArrayList<? extends BaseWord> result) {
        // A null or empty result leaves the pager without an adapter, but the progress bar is
        // still hidden.
        if (result != null && result.size() > 0) {
            // addAll appends, so a second result would add its phrases after the ones already
            // loaded.
            questions.addAll((Collection<? extends Phrase>) result);
            viewPager.setAdapter(new ExamplePagerAdapter(this, questions));
            // Shown one-based, so with ten phrases index 0 reads "1/10".
            progressText.setText((questionIndex + 1) + "/" + questions.size());
        }
        progressBar.setVisibility(View.GONE);
    }

    private void disableCheck() {
        checkText.setEnabled(false);
        checkText.setBackgroundResource(R.drawable.bg_check_disable);
        checkText.setTextColor(AppUtils.getColor(this, R.color.blue_background));
    }

    private void checkAnswer() {
        // The result panel shows the answer as the user gave it.
        koreanTestText.setText(answer);
        checkParentLayout.setVisibility(View.VISIBLE);
        if (answeredCorrectly) {
            // Only a right answer plays the phrase's audio.
            playPhrase(questions.get(questionIndex));
            lastPoints = 5;
            score += lastPoints;
        } else {
            lastPoints = -3;
            // A wrong answer takes 3 points but never goes below zero: 7 becomes 4, 3 becomes 0,
            // and 2 also becomes 0 instead of -1.
            score = score >= 3 ? score + lastPoints : 0;
        }
        ((GradientDrawable) flagImage.getBackground()).setColor(AppUtils.getColor(this, answeredCorrectly ? R.color.you_are_corect : R.color.you_are_wrong));
        checkLayout.setBackgroundColor(AppUtils.getColor(this, answeredCorrectly ? R.color.green_check_layout : R.color.green_check_layout_false));
        continueText.setTextColor(AppUtils.getColor(this, answeredCorrectly ? R.color.green_check_text : R.color.green_check_layout_false));
        continueText.setBackgroundResource(answeredCorrectly ? R.drawable.bg_continue_true : R.drawable.bg_continue_false);
        correctText.setTextColor(AppUtils.getColor(this, answeredCorrectly ? R.color.you_are_corect : R.color.you_are_wrong));
        correctText.setText(answeredCorrectly ? "You are correct!" : "You are wrong!");
        scoreText.setText("" + score);
        plusText.setText("" + lastPoints);
        // Moves plusText up by the score view's Y minus its height, so with Y 200 and height 40 it
        // travels 160 pixels up over half a second.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, (-scoreText.getY()) + scoreText.getHeight());
        animation.setDuration(500);
        animation.setAnimationListener(new QuizAnimationListener(this));
        plusText.startAnimation(animation);
    }

    /** Moves to the next page, or ends the quiz after the last one. */
    private void nextPage() {
        checkParentLayout.setVisibility(View.GONE);
        disableCheck();
        // With ten phrases, index 9 gives 10 >= 10, so the dialog opens and the index stays at 9.
        if (questionIndex + 1 >= questions.size()) {
            showResultDialog();
            return;
        }
        questionIndex++;
        viewPager.setCurrentItem(questionIndex, true);
        progressText.setText((questionIndex + 1) + "/" + questions.size());
    }

    private void showResultDialog() {
        // The high score is written only when it is strictly beaten, so a tie leaves it as it was.
        if (settings.getHighScore(categoryName) < score) {
            settings.setHighScore(categoryName, score);
            highScoreText.setText("" + score);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setTitle("Congratulations!!!");
        builder.setIcon(AppUtils.getDrawable(this, R.drawable.ic_launcher));
        builder.setMessage("You have completed the quiz with " + score + " score! ");
        // Not cancelable: only Again or Cancel close the dialog.
        builder.setCancelable(false);
        builder.setPositiveButton("Again", new QuizResetClickListener(this));
        builder.setNegativeButton("Cancel", new QuizExitClickListener(this));
        builder.create().show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCheck:
                checkAnswer();
                break;
            case R.id.tvContinue:
            // Skip shares Continue's path but never passes through checkAnswer, so the score does
            // not change.
            case R.id.tvSkip:
                nextPage();
                break;
            default:
                break;
        }
    }

    /** A page's answer changed: keep it and let it be checked. */
    @Override
    public void onAnswerChanged(Phrase phrase, String answer, boolean correct) {
        // Each call overwrites the previous answer, so Check scores whatever was reported last.
        this.answer = answer;
        this.answeredCorrectly = correct;
        checkText.setEnabled(true);
        checkText.setBackgroundResource(R.drawable.bg_check_enable);
        checkText.setTextColor(AppUtils.getColor(this, R.color.white));
    }

    @Override
    public void playPhrase(Phrase phrase) {
        int id = getRawId(phrase.audioName);
        // A zero id means no raw audio was found for the phrase, so nothing plays.
        if (id != 0) {
            playRaw(id, this);
        }
    }

    /** The mic button: asks the system's speech recognizer for the phrase. */
    @Override
    public void onMicClicked(Phrase phrase, boolean current) {
        // Remembered because the recognizer replies later, through onActivityResult.
        spokenPhrase = phrase;
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Recognition always uses US English, whatever translation language is set.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
        try {
            startActivityForResult(intent, SPEECH_REQUEST);
        } catch (ActivityNotFoundException e) {
            // Without a recognizer the user gets a toast, and no answer is reported.
            Toast.makeText(this, "Speech recognition is not available on this device", Toast.LENGTH_SHORT).show();
        }
    }

    /** A hint was given on a typing page; its answer already came through onAnswerChanged. */
    @Override
    public void onHintUsed() {
    }

    /** Scores the recognized text against the phrase, ignoring case, spaces and punctuation. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed recognition is ignored and the Check button stays as it was.
        if (requestCode == SPEECH_REQUEST && resultCode == RESULT_OK && data != null) {
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (results != null && !results.isEmpty()) {
                String expected = AppUtils.getTranslation(getString(R.string.lang), spokenPhrase, true)
                        .replaceAll("\\(.*\\)", "");
                // Only the first candidate, the recognizer's top guess, is compared.
                String spoken = results.get(0);
                // After both sides are stripped to letters and digits, a spoken "hello" matches an
                // expected "Hello!", since both become "hello" when case is ignored.
                onAnswerChanged(spokenPhrase, spoken, spoken.replaceAll("[^\\p{L}\\p{N}]", "")
                        .equalsIgnoreCase(expected.replaceAll("[^\\p{L}\\p{N}]", "")));
            }
        }
    }
}
