/*
 * Runs a multiple-choice quiz over phrases loaded in the background. loadQuiz chooses the
 * DataLoadTask mode from the extras, and onResult appends the phrases and shows the first
 * question. nextQuestion walks the phrases in order by questionIndex and fills the four buttons in
 * random order with the correct translation plus distinct other translations. A tap stores
 * selectedAnswer, Check scores it through checkAnswer, Continue either moves on or lets the user
 * retry the same question, and Skip moves on without scoring. After the last question
 * showResultDialog saves the category's high score.
 */
package com.learn.language;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.language.learnenglish.R;
import com.learn.language.util.AppUtils;
import com.learn.language.util.DataLoadTask;
import com.learn.language.util.ResultListener;
import com.learn.language.model.BaseWord;
import com.learn.language.model.Phrase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WordTestActivity extends BaseActivityAll implements MarkerInterface, ResultListener, View.OnClickListener {
    private TextView answerOne;
    private TextView answerTwo;
    private TextView answerThree;
    private TextView answerFour;

    private LinearLayout contentLayout;

    private TextView checkText;
    private TextView continueText;
    private ImageView flagImage;
    private TextView englishText;
    private TextView pinyinText;
    private TextView highScoreText;
    TextView plusText;
    private ImageView playImage;
    /**
     * The current phrase's translation in the app's own language; checkAnswer compares it with the
     * chosen button's text using equals.
     */
    private String correctAnswer;

    private Phrase currentWord;
    private TextView titleText;
    private RelativeLayout checkLayout;
    private TextView correctText;
    private RelativeLayout checkParentLayout;
    TextView scoreText;
    private String categoryName;

    private TextView koreanTestText;

    /**
     * 1 to 4 for the chosen button and 0 before any pick; with 0, Check does nothing.
     */
    private int selectedAnswer;
    private TextView skipText;
    /**
     * Result of the last check, read by Continue to decide between moving on and retrying.
     */
    private boolean answeredCorrectly;

    /**
     * Scratch list refilled for each question and emptied again as the buttons are filled.
     */
    private ArrayList<String> optionTexts;
    /**
     * Phrase indexes already taken for this question, the current one included, so no phrase is
     * offered twice and the current phrase never appears as a wrong option.
     */
    private ArrayList<Integer> usedIndices;

    /**
     * questionIndex is the index of the next phrase, so after nextQuestion it equals the number of
     * questions shown and reaches phrases.size() on the last one; lastPoints is the last score
     * change shown in plusText.
     */
    int questionIndex = 0, score = 0, lastPoints = 0;

    /**
     * The high score is replaced only when strictly beaten, keyed by category name. The dialog
     * cannot be dismissed, so the user must pick Again or Cancel.
     */
    private void showResultDialog(Context context) {
        if (settings.getHighScore(this.categoryName) < score) {
            settings.setHighScore(categoryName, score);
            this.highScoreText.setText("" + score);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
        builder.setTitle("Congratulations!!!");
        builder.setIcon(AppUtils.getDrawable(this, R.drawable.ic_launcher));
        builder.setMessage("You have completed the quiz with " + score + " score! ");
        builder.setCancelable(false);
        builder.setPositiveButton("Again", new WordTestResetClickListener(this));
        builder.setNegativeButton("Cancel", new WordTestExitClickListener(this));
        builder.create().show();
    }


    /**
     * Enables Check and clears all four highlights before marking the chosen button, so only one
     * button is ever highlighted.
     */
    private void highlightSelectedAnswer(TextView view) {
        checkText.setEnabled(true);
        checkText.setTextColor(AppUtils.getColor(this, R.color.white));
        checkText.setBackgroundResource(R.drawable.bg_check_enable);
        answerOne.setBackgroundResource(R.drawable.bg_phrase_answer);
        answerTwo.setBackgroundResource(R.drawable.bg_phrase_answer);
        answerThree.setBackgroundResource(R.drawable.bg_phrase_answer);
        answerFour.setBackgroundResource(R.drawable.bg_phrase_answer);
        view.setBackgroundResource(R.drawable.bg_phrase_answer_true);
    }

    /**
     * A correct answer adds 5. A wrong one takes 3 but never goes below zero: from 7 the score
     * drops to 4, from 2 it drops to 0. The sound plays only when getRawId finds a resource, that
     * is, returns a non-zero id.
     */
    private void checkAnswer(String answer, TextView view) {
        try {
            koreanTestText.setText(answer);
            checkParentLayout.setVisibility(View.VISIBLE);
            if (correctAnswer.equals(answer)) {
                int sound = getRawId(currentWord.audioName);
                if (sound != 0) {
                    playRaw(sound, this);
                }
                lastPoints = 5;
                score += lastPoints;
                answeredCorrectly = true;
                view.setBackgroundResource(R.drawable.bg_phrase_answer_true);
                updateFeedback(true);
            } else {
                answeredCorrectly = false;
                lastPoints = -3;
                if (score >= 3) {
                    score += lastPoints;
                } else {
                    score = 0;
                }
                view.setBackgroundResource(R.drawable.bg_phrase_answer_false);
                updateFeedback(false);
            }
            scoreText.setText("" + score);
            plusText.setText("" + lastPoints);

            // Moves plusText by scoreText's height minus its Y position; with Y 400 and height 60
            // it travels 340 pixels up in 500 ms.
            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, (-scoreText.getY()) + scoreText.getHeight());
            animation.setDuration(500);
            animation.setAnimationListener(new WordTestAnimationListener(this));
            plusText.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag background must be a GradientDrawable, since it is recoloured in place.
     */
    private void updateFeedback(boolean isCorrect) {
        ((GradientDrawable) flagImage.getBackground()).setColor(AppUtils.getColor(this, isCorrect ? R.color.you_are_corect : R.color.you_are_wrong));
        checkLayout.setBackgroundColor(AppUtils.getColor(this, isCorrect ? R.color.green_check_layout : R.color.green_check_layout_false));
        continueText.setTextColor(AppUtils.getColor(this, isCorrect ? R.color.green_check_text : R.color.green_check_layout_false));
        continueText.setBackgroundResource(isCorrect ? R.drawable.bg_continue_true : R.drawable.bg_continue_false);
        correctText.setTextColor(AppUtils.getColor(this, isCorrect ? R.color.you_are_corect : R.color.you_are_wrong));
        correctText.setText(isCorrect ? "You are correct!" : "You are wrong!");
        continueText.setText(isCorrect ? "Continue" : "Try Again");
    }


    /**
     * Needs questionIndex below phrases.size(); with an empty list, get throws and the exception
     * is only printed.
     */
    final void nextQuestion() {
        try {
            resetAnswers();
            if (usedIndices == null) {
                usedIndices = new ArrayList<>();
            } else {
                usedIndices.clear();
            }
            if (optionTexts == null) {
                optionTexts = new ArrayList<>();
            } else {
                optionTexts.clear();
            }
            Random random = new Random();

            currentWord = phrases.get(questionIndex);
            usedIndices.add(questionIndex);
            questionIndex++;
            // The index was already incremented, so the title is 1-based: the first of ten shows
            // "Question 1/10".
            titleText.setText("Question " + questionIndex + "/" + phrases.size());
            // The answer is taken in the app's own language, while the prompt uses the user's
            // chosen language.
            String correctTranslation = AppUtils.getTranslation(getString(R.string.lang), currentWord, true);
            String prompt = AppUtils.getTranslation(settings.getLanguage(), currentWord, true);
            englishText.setText(prompt);

            if (AppUtils.shouldShowPinyin(settings, currentWord.pinyin)) {
                pinyinText.setVisibility(View.VISIBLE);
                pinyinText.setText(currentWord.pinyin);
            } else {
                pinyinText.setVisibility(View.GONE);
            }

            correctAnswer = correctTranslation;
            optionTexts.add(correctTranslation);

            // Pick up to three other distinct translations as wrong options, stopping once every
            // phrase has been tried.
            while (optionTexts.size() < 4 && usedIndices.size() < phrases.size()) {
                int index = random.nextInt(phrases.size());
                if (!usedIndices.contains(index)) {
                    usedIndices.add(index);
                    Phrase candidate = phrases.get(index);
                    String option = AppUtils.getTranslation(getString(R.string.lang), candidate, true);
                    if (!option.equals(correctTranslation)) {
                        optionTexts.add(option);
                    }
                }
            }
            // Fill the empty answer buttons in random order.
            while (optionTexts.size() > 0) {
                int index = random.nextInt(optionTexts.size());
                if (AppUtils.isEmpty(answerOne.getText().toString())) {
                    answerOne.setText(optionTexts.get(index));
                } else if (AppUtils.isEmpty(answerTwo.getText().toString())) {
                    answerTwo.setText(optionTexts.get(index));
                } else if (AppUtils.isEmpty(answerThree.getText().toString())) {
                    answerThree.setText(optionTexts.get(index));
                } else if (AppUtils.isEmpty(answerFour.getText().toString())) {
                    answerFour.setText(optionTexts.get(index));
                }
                optionTexts.remove(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the texts that the fill loop in nextQuestion checks, and disables Check until a new
     * answer is picked.
     */
    private void resetAnswers() {
        answerOne.setText("");
        answerTwo.setText("");
        answerThree.setText("");
        answerFour.setText("");
        answerOne.setBackgroundResource(R.drawable.bg_phrase_answer);
        answerTwo.setBackgroundResource(R.drawable.bg_phrase_answer);
        answerThree.setBackgroundResource(R.drawable.bg_phrase_answer);
        answerFour.setBackgroundResource(R.drawable.bg_phrase_answer);
        checkText.setBackgroundResource(R.drawable.bg_check_disable);
        checkText.setEnabled(false);
        checkText.setTextColor(AppUtils.getColor(this, R.color.blue_background));
    }

    @Override
    public void onResult(ArrayList<? extends BaseWord> result) {
        // A null result shows nothing and only hides the progress bar.
        if (result != null) {
            phrases.addAll((Collection<? extends Phrase>) result);
            nextQuestion();
            contentLayout.setVisibility(View.VISIBLE);
            checkText.setVisibility(View.VISIBLE);
            skipText.setVisibility(View.VISIBLE);
        }
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAns1:
                highlightSelectedAnswer(answerOne);
                this.selectedAnswer = 1;
                return;
            case R.id.btnAns2:
                highlightSelectedAnswer(answerTwo);
                this.selectedAnswer = 2;
                return;
            case R.id.btnAns3:
                highlightSelectedAnswer(answerThree);
                this.selectedAnswer = 3;
                return;
            case R.id.btnAns4:
                highlightSelectedAnswer(answerFour);
                this.selectedAnswer = 4;
                return;
            case R.id.btnPlay:
                int soundId = getRawId(currentWord.audioName);
                if (soundId != 0) {
                    playRaw(soundId, this);
                    return;
                }
                return;
            // Nothing is checked until an answer has been selected.
            case R.id.tvCheck:
                String answerText;
                TextView answerView;
                switch (selectedAnswer) {
                    case 1:
                        answerText = answerOne.getText().toString();
                        answerView = answerOne;
                        break;
                    case 2:
                        answerText = answerTwo.getText().toString();
                        answerView = answerTwo;
                        break;
                    case 3:
                        answerText = answerThree.getText().toString();
                        answerView = answerThree;
                        break;
                    case 4:
                        answerText = answerFour.getText().toString();
                        answerView = answerFour;
                        break;
                    default:
                        return;
                }
                checkAnswer(answerText, answerView);
                return;
            // After a correct answer this either shows the result dialog on the last question or
            // breaks out to nextQuestion. After a wrong one the same question stays with all
            // highlights cleared and Check disabled, and the score already lost stays lost.
            case R.id.tvContinue:
                checkParentLayout.setVisibility(View.GONE);
                if (answeredCorrectly) {
                    if (questionIndex == phrases.size()) {
                        showResultDialog(this);
                        return;
                    }
                } else {
                    checkText.setBackgroundResource(R.drawable.bg_check_disable);
                    checkText.setEnabled(false);
                    checkText.setTextColor(AppUtils.getColor(this, R.color.blue_background));
                    answerOne.setBackgroundResource(R.drawable.bg_phrase_answer);
                    answerTwo.setBackgroundResource(R.drawable.bg_phrase_answer);
                    answerThree.setBackgroundResource(R.drawable.bg_phrase_answer);
                    answerFour.setBackgroundResource(R.drawable.bg_phrase_answer);
                    return;
                }
                break;
            // Moves on without changing the score; on the last question the result dialog appears
            // instead.
            case R.id.tvSkip:
                checkParentLayout.setVisibility(View.GONE);
                if (questionIndex == phrases.size()) {
                    showResultDialog(this);
                    return;
                }
                break;
            default:
                return;
        }
        // Reached only by the break after a correct Continue or after Skip.
        nextQuestion();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.word_test_screen);
            initViews();
            loadQuiz();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initViews() {
        setupToolbar("Quiz");
        contentLayout = (LinearLayout) findViewById(R.id.view);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        englishText = (TextView) findViewById(R.id.tvEnglish);
        pinyinText = (TextView) findViewById(R.id.tvPinyin);
        // The prompt line is hidden when the user's language equals the app's own language.
        if (getString(R.string.lang).equals(settings.getLanguage())) {
            englishText.setVisibility(View.GONE);
        }
        answerOne = (TextView) findViewById(R.id.btnAns1);
        answerTwo = (TextView) findViewById(R.id.btnAns2);
        answerThree = (TextView) findViewById(R.id.btnAns3);
        answerFour = (TextView) findViewById(R.id.btnAns4);
        playImage = (ImageView) findViewById(R.id.btnPlay);
        scoreText = (TextView) findViewById(R.id.tvScore);
        highScoreText = (TextView) findViewById(R.id.tvHigh);
        plusText = (TextView) findViewById(R.id.tvPlus);
        titleText = (TextView) findViewById(R.id.tvTitle);
        checkLayout = (RelativeLayout) findViewById(R.id.llCheck);
        checkParentLayout = (RelativeLayout) findViewById(R.id.llCheckParent);
        checkText = (TextView) findViewById(R.id.tvCheck);
        checkText.setVisibility(View.GONE);
        skipText = (TextView) findViewById(R.id.tvSkip);
        skipText.setVisibility(View.GONE);
        flagImage = (ImageView) findViewById(R.id.imgFlag);
        continueText = (TextView) findViewById(R.id.tvContinue);
        correctText = (TextView) findViewById(R.id.tvCorrect);
        koreanTestText = (TextView) findViewById(R.id.tvKoreanTest);

        checkText.setEnabled(false);
        answerOne.setOnClickListener(this);
        answerTwo.setOnClickListener(this);
        answerThree.setOnClickListener(this);
        answerFour.setOnClickListener(this);
        checkText.setOnClickListener(this);
        skipText.setOnClickListener(this);
        // The overlay's id matches no case in onClick, so a tap on it does nothing.
        checkParentLayout.setOnClickListener(this);
        continueText.setOnClickListener(this);
        playImage.setOnClickListener(this);

        // The feedback bar is a third of the screen width high: with 1080 px the height is 327,
        // and the flag's bottom margin is 327 minus 38, that is 289.
        int width = AppUtils.getScreenWidth(this);
        int height = (int) (width / 3.3);
        RelativeLayout.LayoutParams checkLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        checkLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        checkLayout.setLayoutParams(checkLayoutParams);
        RelativeLayout.LayoutParams flagLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        flagLayoutParams.bottomMargin = height - (width / 28);
        flagLayoutParams.rightMargin = 0;
        flagLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        flagLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        flagImage.setLayoutParams(flagLayoutParams);
    }

    /**
     * Without extras nothing is loaded and no category is set.
     */
    public void loadQuiz() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String ids = extras.getString("ids");
            int category = extras.getInt("subId");
            String favorite = extras.getString("favId");
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            DataLoadTask task = new DataLoadTask(this, executorService);
            int mode;
            // An "ids" extra takes precedence and uses mode 7; otherwise a "favId" extra selects
            // mode 4, and mode 6 is the default, both with "subId" as the argument.
            if (ids != null) {
                task.setQuery(ids);
                mode = 7;
            } else if (favorite != null) {
                task.setQueryArg(category);
                mode = 4;
            } else {
                task.setQueryArg(category);
                mode = 6;
            }
            task.setMode(mode);
            task.setListener(this);
            executorService.execute(task);

            // The category name is both the title text and the key for the stored high score.
            categoryName = extras.getString("cateName");
            highScoreText.setText("" + settings.getHighScore(categoryName));
            setTitle("Quiz " + categoryName);
        }
    }
}
