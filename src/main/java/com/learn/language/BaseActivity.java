/*
 * Drives a phrase-list screen: a ListView of phrases with footer buttons for single playback,
 * play-all, recording and examples. Row taps and button presses set currentIndex and playMode,
 * then call playWord or playOrStop from the base class, which start a MediaPlayer with this
 * activity as its completion listener. onCompletion then either moves through the list via
 * playNext in play-all mode, or tears the player down and resets the button icons. Newly viewed
 * rows are marked in ProgressDatabase one at a time and counted, and the count is written as
 * lesson progress in onStop. initViews must run after the layout is set and before any click or
 * playback, so that the view fields are non-null.
 */
package com.learn.language;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.language.learnenglish.R;
import com.learn.language.adapter.PhraseAdapter;
import com.learn.language.database.ProgressDatabase;
import com.learn.language.model.Phrase;
import com.learn.language.util.AppUtils;

import java.io.File;

public class BaseActivity extends BaseActivityAll implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Rows marked viewed since the last lesson-progress write; passed to updateLessonProgress and
     * reset to zero in onStop.
     */
    private int viewedCount;
    /**
     * Position in phrases of the row being played or selected; it starts at 0, so the first row is
     * the implicit selection before any tap.
     */
    protected int currentIndex;
    protected final int PLAY_ALL_MODE = 1;
    protected final int PLAY_ONE_MODE = 2;
    /**
     * Holds either PLAY_ALL_MODE or PLAY_ONE_MODE; onCompletion reads it to decide whether to
     * advance to the next phrase or stop.
     */
    protected int playMode;
    protected ListView listView;
    protected PhraseAdapter adapter;
    protected ImageView exampleButton;
    protected ImageView playButton;
    protected ImageView voiceButton;
    protected ImageView playAllButton;
    protected ImageView volumeButton;

    public BaseActivity() {
        currentIndex = 0;
        viewedCount = 0;
    }

    /**
     * Opens a new ProgressDatabase on each call. For a lesson it stores viewedCount against the
     * lesson id; otherwise it marks the single phrase with status 1 under the given type. Any
     * failure, including one in open or create, is printed and swallowed, so the caller never sees
     * it, and close is skipped when an earlier step throws.
     */
    private void recordProgress(int id, String type, boolean isLesson) {
        ProgressDatabase database;
        try {
            database = new ProgressDatabase(this);
            database.openDatabase();
            database.createDatabase();
            if (isLesson) {
                database.updateLessonProgress(type, viewedCount, id);
            } else {
                database.updatePhraseStatus(1, id, type);
            }
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Advances currentIndex with wrap-around: with 3 phrases, index 2 becomes 3, which is reset to
     * 0. A phrase without a raw resource is skipped by recursing to the next one.
     */
    private void playNext() {
        try {
            this.currentIndex++;
            if (this.currentIndex >= this.phrases.size()) {
                this.currentIndex = 0;
            }

            int id = getRawId(phrases.get(currentIndex).audioName);
            if (id != 0) {
                playRaw(id, this);
            } else {
                playNext();
            }

            if (this.adapter != null) {
                adapter.setSelectedIndex(currentIndex);
                adapter.notifyDataSetChanged();

                if (this.currentIndex == 0) {
                    listView.setSelection(0);
                } else {
                    // Scrolls only when the new row is past the last visible position, so rows
                    // already on screen do not jump; index 0 always scrolls back to the top after
                    // a wrap.
                    if (listView.getLastVisiblePosition() < this.currentIndex + 1) {
                        listView.setSelection(this.currentIndex);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the player and restores the idle icons of the play, play-all and volume buttons.
     * When no player exists, nothing changes, the icons included.
     */
    private void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer = null;

            if (playButton != null) {
                playButton.setImageResource(R.drawable.ic_play_footer);
            }
            if (playAllButton != null) {
                playAllButton.setImageResource(R.drawable.ic_play_all);
            }
            if (volumeButton != null) {
                volumeButton.setImageResource(R.drawable.ic_volume);
            }
        }
    }

    /**
     * Whenever phrases is non-empty, the passed name is ignored and the audio of the row at
     * currentIndex plays instead; the argument is used only for an empty list. If the raw lookup
     * yields 0 while auto-play is on, a notice toast appears instead of sound. The adapter
     * selection is refreshed even when nothing plays.
     */
    @Override
    protected void playWord(String soundFilename) {
        try {
            if (!isPackageValid()) {
                finish();
            }
            if (phrases != null && phrases.size() > 0) {
                soundFilename = phrases.get(currentIndex).audioName;
            }
            if (!AppUtils.isEmpty(soundFilename)) {
                int soundId = getRawId(soundFilename);
                if (soundId != 0) {
                    playRaw(soundId, this);
                } else if (settings.isAutoPlaySound()) {
                    Toast.makeText(this,
                            getString(R.string.label_notification_next_version),
                            Toast.LENGTH_SHORT).show();
                }
                if (this.adapter != null) {
                    adapter.setSelectedIndex(currentIndex);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            case R.id.btnExample:
                // Joins every phrase id with commas, so ids 4, 7 and 9 give "4,7,9". deleteCharAt
                // drops the trailing comma, which relies on the non-empty check above.
                if (this.phrases != null && this.phrases.size() > 0) {
                    StringBuilder ids = new StringBuilder();
                    for (Phrase phrase : this.phrases) {
                        ids.append(phrase.id).append(",");
                    }
                    ids.deleteCharAt(ids.length() - 1);
                    intent = new Intent(this, ExampleActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("wordId", ids.toString());
                    intent.putExtra("title", this.title + " Examples");
                    startActivity(intent);

                }
                return;
            case R.id.btnPlay:
                // Any running audio is stopped first. The user's own recording for the current row
                // plays if its file exists under storageDir; otherwise a notice is shown and
                // playWord falls back to the bundled raw audio.
                this.playMode = PLAY_ONE_MODE;
                if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
                    stopPlayback();
                }
                if (this.phrases != null && this.phrases.size() > 0) {
                    playButton.setImageResource(R.drawable.ic_pause_footer);

                    File file = new File(storageDir + phrases.get(currentIndex).audioName + audioExtension);
                    if (file.exists()) {
                        playOrStop(this.soundEnabled, phrases.get(currentIndex).audioName);
                        // update selected index if default [0]
                        if (this.currentIndex == 0) {
                            if (adapter != null) {
                                adapter.setSelectedIndex(0);
                                adapter.notifyDataSetChanged();
                            }

                        }
                    } else {
                        Toast.makeText(this,
                                getString(R.string.label_notification_record),
                                Toast.LENGTH_SHORT).show();
                        playWord(null);
                    }
                }
                return;
            case R.id.btnVoice:
                // Stops playback and opens RecordActivity with the current phrase in the app's own
                // language and in the user's chosen language, plus its pinyin and audio name.
                stopPlayback();
                if (this.phrases != null && this.phrases.size() > 0) {
                    Phrase phrase = this.phrases.get(this.currentIndex);

                    intent = new Intent(this, RecordActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("korean", AppUtils.getTranslation(getString(R.string.lang), phrase, true));
                    intent.putExtra("korean1", phrase.pinyin);
                    intent.putExtra("english", AppUtils.getTranslation(settings.getLanguage(), phrase, true));
                    intent.putExtra("audio", phrase.audioName);
                    startActivity(intent);
                }

                return;
            case R.id.btnPlayAll:
                // Works as a toggle: a press while audio plays stops it and returns. Otherwise
                // playback starts from the current row, and onCompletion keeps advancing.
                playMode = PLAY_ALL_MODE;
                if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
                    stopPlayback();
                    playAllButton.setImageResource(R.drawable.ic_play_all);
                    return;
                }
                if (this.phrases != null && this.phrases.size() > 0) {
                    playAllButton.setImageResource(R.drawable.ic_pause_footer);
                    playWord(null);
                }
                return;
            case R.id.btnVolume:
                // Stops any current audio and replays the current row's bundled sound once.
                playMode = PLAY_ONE_MODE;
                if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
                    stopPlayback();
                }
                playWord(null);
                return;
        }
    }

    /**
     * Called by the MediaPlayer when a clip ends. In play-all mode the finished player is released
     * directly, not through stopPlayback, so the button icons stay in their playing state while
     * the next phrase starts. Otherwise the player and icons are reset, and an exception resets
     * them as well.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        try {
            if (playMode == PLAY_ALL_MODE) {
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    mediaPlayer.setOnCompletionListener(null);
                    mediaPlayer = null;
                }
                playNext();
            } else {
                stopPlayback();
            }
        } catch (Exception e) {
            e.printStackTrace();
            stopPlayback();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Single-phrase mode is the default until the play-all button is pressed.
        playMode = PLAY_ONE_MODE;
    }

    /**
     * Callback method to be invoked when an item in this AdapterView has been
     * clicked.
     * <p>
     * Implementers can call getItemAtPosition(position) if they need to access the
     * data associated with the selected item.
     *
     * @param parent   The AdapterView where the click happened.
     * @param view     The view within the AdapterView that was clicked (this will be a
     *                 view provided by the adapter)
     * @param position The position of the view in the adapter.
     * @param id       The row id of the item that was clicked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.playMode = PLAY_ONE_MODE;
        //position of previous selected item
        int prevPosition = this.currentIndex;

        // Re-tapping the selected row skips the selection update, except at index 0. Index 0 is
        // always reprocessed because 0 is also the starting value before any tap.
        if ((this.currentIndex != 0) && (prevPosition == position)) {
            // do nothing
        } else {
            hasAutoPlayed = false;
            this.currentIndex = position;
            Phrase phrase = phrases.get(currentIndex);
            // Each phrase counts once toward viewedCount. Its status is saved at once, under
            // "example" in copy mode and "korean" otherwise.
            if (phrase.viewed == 0) {
                phrase.viewed = 1;
                viewedCount++;
                recordProgress(phrase.id,
                        adapter.isCopyMode() ? "example" : "korean", false);
            }
            adapter.setSelectedIndex(position);
            adapter.notifyDataSetChanged();
        }

        if (this.mediaPlayer != null) {
            if (this.mediaPlayer.isPlaying()) {
                stopPlayback();
            }
        }

        if (!isPackageValid()) {
            finish();
        }

        // Playback always restarts for the tapped row, even when that row was already selected.
        playWord(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Writes the count against the lesson of the first phrase, then resets it. With an empty
        // phrases list, get(0) throws, the exception is printed, and the count is kept for the
        // next stop.
        if (viewedCount > 0) {
            try {
                recordProgress(phrases.get(0).lessonId,
                        adapter.isCopyMode() ? "example" : "korean", true);
                viewedCount = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must run after setContentView; makes this activity the listener for the list and for all
     * five footer buttons.
     */
    protected void initViews() {
        listView = (ListView) findViewById(R.id.recycleView);
        listView.setOnItemClickListener(this);

        exampleButton = (ImageView) findViewById(R.id.btnExample);
        playButton = (ImageView) findViewById(R.id.btnPlay);
        voiceButton = (ImageView) findViewById(R.id.btnVoice);
        playAllButton = (ImageView) findViewById(R.id.btnPlayAll);
        volumeButton = (ImageView) findViewById(R.id.btnVolume);

        exampleButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        playAllButton.setOnClickListener(this);
        volumeButton.setOnClickListener(this);
    }
}
