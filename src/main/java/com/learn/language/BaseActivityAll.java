/*
 * Base for the app's screens, holding the MediaPlayer, preferences, toolbar setup, ads and the
 * phrase list that subclasses fill. Two playback paths share the one mediaPlayer field. playRaw
 * plays a bundled raw resource found by name through getRawId; playAudio plays a user recording
 * from storageDir. playAudio always releases the earlier player first, and playRaw does so when it
 * is still playing. onCreate loads AppPreferences and, for non-premium users, an interstitial;
 * onResume adds a banner, and onStop releases the player.
 */
package com.learn.language;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.language.learnenglish.R;
import com.learn.language.model.Phrase;
import com.learn.language.util.AppPreferences;
import com.learn.language.util.AdManager;
import com.learn.language.util.AppUtils;
import com.learn.language.util.SeededStringDecoder;
import alphabet.ConstantTables;

import java.io.IOException;
import java.util.ArrayList;

public class BaseActivityAll extends AppCompatActivity implements MediaPlayer.OnCompletionListener {

    protected LinearLayout adContainer;
    protected String title;
    protected MediaPlayer mediaPlayer;
    protected AppPreferences settings;
    protected Toolbar toolbar;
    protected ProgressBar progressBar;

    protected final String audioExtension = ".3gp";
    /**
     * Recordings are looked up as storageDir + audio name + audioExtension, so the name "hello"
     * maps to "<external storage>/LearnLanguage/hello.3gp".
     */
    protected String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/LearnLanguage/";

    /**
     * Passed by subclasses to playOrStop; when false, a play request releases the player instead
     * of playing.
     */
    protected boolean soundEnabled = true;
    protected boolean hasAutoPlayed = false;

    /**
     * Starts empty and is filled by subclasses, so index-based code must check its size first.
     */
    protected ArrayList<Phrase> phrases = new ArrayList<>();

    /**
     * prepare runs synchronously, so the file is read on the calling thread before start. If the
     * file cannot be opened, the user sees a notice and playWord tries the bundled raw audio
     * instead.
     */
    private void playAudio(String path) {
        try {
            releasePlayer();
            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.setDataSource(storageDir+path+audioExtension);
            this.mediaPlayer.setOnCompletionListener(this);
            this.mediaPlayer.prepare();
            this.mediaPlayer.start();
        } catch (IOException e) {
            Toast.makeText(this,
                    getString(R.string.label_notification_record), Toast.LENGTH_SHORT).show();
            playWord(null);
        }
    }

    /**
     * settings has to exist before anything else, because getRawId, playWord and onResume read it
     * without a null check.
     */
    private void initApp(){
        if (this.settings == null) {
            this.settings = new AppPreferences(this);
        }
        if (!isPackageValid()) {
            finish();
        }
        if (!this.settings.isPremium()) {
            loadInterstitial();
        }
    }

    private void loadInterstitial() {

        if (AppUtils.canShowAds(this)) {
            AdManager.getInstance().showInterstitialOrElse(this,
                    new EmptyDismissCallback(this));
        }
    }

    /**
     * Shared teardown that leaves mediaPlayer null, which the rest of the code treats as "nothing
     * playing".
     */
    private void releasePlayer() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.reset();
            this.mediaPlayer.release();
            this.mediaPlayer.setOnCompletionListener(null);
            this.mediaPlayer = null;
        }
    }

    /**
     * Must run after mediaPlayer is created. It uses AudioAttributes on Lollipop and later, and
     * the older stream type below that.
     */
    private void configureAudio() {
        if (this.mediaPlayer != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes.Builder builder = new AudioAttributes.Builder();
                builder.setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC);
                this.mediaPlayer.setAudioAttributes(builder
                        .build());
            } else {
                this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }
        }
    }

    private void stopAudio() {
        releasePlayer();
    }

    protected final void playRaw(int soundId,
                                 MediaPlayer.OnCompletionListener listener) {
        try {
            if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
                releasePlayer();
            }
            this.mediaPlayer = MediaPlayer.create(this,
                    Uri.parse("android.resource://" + getPackageName() + "/raw/" + soundId));
            configureAudio();
            this.mediaPlayer.setOnCompletionListener(listener);
            this.mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the bundled sound named by filename. Nothing happens for an empty name, and a toast
     * appears when auto-play is on but no raw resource matches.
     */
    protected void playWord(String filename) {
        try {
            if (!isPackageValid()) {
                finish();
            }
            if (!AppUtils.isEmpty(filename)) {
                int id = getRawId(filename);
                if (id != 0) {
                    playRaw(id, this);
                } else if (settings.isAutoPlaySound()) {
                    Toast.makeText(this,
                            getString(R.string.label_notification_next_version),
                            Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void playOrStop(boolean play, String audioName) {
        if (play) {
            playAudio(audioName);
        } else {
            stopAudio();
        }
    }

    /**
     * Returns 0 both when auto-play sound is off and when no raw resource has that name, so
     * callers treat 0 as "no sound".
     */
    protected int getRawId(String name) {
        int id = 0;
        if (settings.isAutoPlaySound()) {
            id = getResources().getIdentifier(name, "raw", getPackageName());
        }
        return id;
    }

    /**
     * Colouring the status bar needs Lollipop; on KitKat only the translucent flag is cleared.
     */
    protected void setStatusColor(int colorId) {
        try {
            Window window = getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(colorId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also sets the entry animation and the status colour. Any failure, such as a layout without
     * the toolbar view, is printed and the screen continues untitled.
     */
    public void setupToolbar(String title) {

        try {
            this.title = title;
            this.toolbar = (Toolbar) findViewById(R.id.toolbar);
            this.toolbar.setBackgroundColor(AppUtils.getColor(this, R.color.colorPrimary));
            setSupportActionBar(this.toolbar);
            TextView tvTitle;

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setElevation(0f);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            tvTitle = (TextView) this.toolbar.findViewById(R.id.tvTitleToobar);
            tvTitle.setText(title);
            overridePendingTransition(R.anim.left_in, R.anim.left_out);
            setStatusColor(R.color.colorPrimaryDark1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Checks that the app runs under its expected package name.
    protected boolean isPackageValid() {
        String decode = new SeededStringDecoder(ConstantTables.secondaryTable).toString();
        return this.getPackageName().equals(decode);
    }

    /**
     * Looks the container up only once; showBannerAd does nothing until this has run.
     */
    protected void findAdContainer() {
        if (adContainer == null) {
            adContainer = (LinearLayout) findViewById(R.id.llAds);
        }
    }

    /**
     * Runs on every onResume for non-premium users, and needs findAdContainer to have set
     * adContainer.
     */
    protected void showBannerAd() {
        if (AppUtils.canShowAds(this)) {
            if (adContainer != null) {
                AdManager.getInstance().loadBanner(this,
                        new BannerAdListener(this));
                adContainer.addView(AdManager.getInstance().detachBannerView());
            }
        }
    }

    /**
     * Plays the right-side exit animation, the counterpart of the left-side entry set in
     * setupToolbar.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        releasePlayer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initApp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The toolbar's up arrow acts like the back button, including its exit animation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!settings.isPremium()) {
            showBannerAd();
        }
    }

    /**
     * Releasing the player here stops any audio once the screen leaves view.
     */
    @Override
    protected void onStop() {
        super.onStop();
        releasePlayer();
    }

}
