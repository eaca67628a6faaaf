/*
 * Lets the user record their own voice for one phrase and play it back, with the phrase texts and
 * audio name taken from the launching intent's extras. onCreate sets the layout and hands the
 * extras to bindIntentData, which fills the views, wires the buttons and asks for microphone and
 * storage permission; onRequestPermissionsResult closes the screen unless both are granted. The
 * record button goes through toggleRecording to startRecording or stopRecording, while
 * recordingActive tracks the button icon and the microphone animation. The play button first ends
 * any active recording, then plays the user's file if it exists and the reference audio otherwise,
 * and onStop ends any recording left running.
 */
package com.learn.language;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.language.learnenglish.R;
import com.learn.language.util.AppUtils;

import java.io.File;

/**
 * Shows one phrase and lets the user record their own voice as storageDir + audioFileName +
 * ".3gp" and play it back. When no recording exists yet, the reference audio is played instead.
 */
public class RecordActivity extends BaseActivityAll implements View.OnClickListener {

    /**
     * Starts true and is flipped on each successful start and on each stop that finds a recorder,
     * whether or not that stop succeeds.
     */
    protected boolean isRecording = true;
    private ImageView imgMic;
    private ImageView btnRecord;
    private ImageView btnPlay;
    private String audioFileName;
    private MediaRecorder mediaRecorder;
    /**
     * True only between a recorder that really started and the next stop from the record or play
     * button; it picks the button icon and whether the microphone animation runs.
     */
    private boolean recordingActive;

    /**
     * Must run after setContentView, since every view is looked up here; reads the "korean",
     * "korean1", "english" and "audio" extras, and a missing key leaves that text null.
     */
    private void bindIntentData(Bundle extras) {
        setupToolbar(title);
        TextView tvKorean = (TextView) findViewById(R.id.tvKorean);
        TextView tvKorean1 = (TextView) findViewById(R.id.tvKorean1);
        TextView tvEng = (TextView) findViewById(R.id.tvEng);

        ImageView imgClose = (ImageView) findViewById(R.id.imgClose);
        imgClose.setOnClickListener(this);
        imgMic = (ImageView) findViewById(R.id.imgMicro);
        imgMic.setOnClickListener(this);
        btnRecord = (ImageView) findViewById(R.id.record);
        btnRecord.setOnClickListener(this);
        btnPlay = (ImageView) findViewById(R.id.play);
        btnPlay.setOnClickListener(this);

        String korean = extras.getString("korean");
        String korean1 = extras.getString("korean1");
        String english = extras.getString("english");
        this.audioFileName = extras.getString("audio");
        tvKorean.setText(korean);

        // The secondary line is hidden when the settings say not to show it for this text or when
        // the text is empty.
        if (!AppUtils.shouldShowPinyin(settings, korean1) || AppUtils.isEmpty(korean1)) {
            tvKorean1.setVisibility(View.GONE);
        } else {
            tvKorean1.setText(korean1);
        }

        // The English line is hidden when the user's chosen language equals the app's own language
        // resource.
        if (settings.getLanguage().equals(getString(R.string.lang))) {
            tvEng.setVisibility(View.GONE);
        } else {
            tvEng.setText(english);
        }

        // Runtime permissions exist only from API 23, so older devices are never asked and never
        // get a result callback; request code 200 is the one onRequestPermissionsResult looks for.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
        }
    }

    /**
     * Only a dispatcher: fileName is used only when starting.
     */
    private void toggleRecording(boolean start, String fileName) {
        if (start) {
            startRecording(fileName);
        } else {
            stopRecording();
        }
    }


    private void startRecording(String fileName) {
        try {
            // mkdir creates only the last path level, so the parent of storageDir must
            // already exist.
            File file = new File(storageDir);
            if (!file.exists()) {
                file.mkdir();
            }

            this.mediaRecorder = new MediaRecorder();
            this.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            this.mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            // The name is appended without a separator, so storageDir must end with one. The
            // play branch in onClick builds the same path to test for the file.
            this.mediaRecorder.setOutputFile(this.storageDir + fileName + audioExtension);
            this.mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            this.mediaRecorder.prepare();
            this.mediaRecorder.start();
            this.recordingActive = true;
            // Flipped only after start succeeds, so a failed attempt leaves the flag as it was.
            this.isRecording = !this.isRecording;
        } catch (Exception e) {
            // A failed prepare or start releases the recorder and leaves none behind, so
            // stopRecording does nothing for this attempt.
            if (this.mediaRecorder != null) {
                this.mediaRecorder.release();
            }
            this.mediaRecorder = null;
            Toast.makeText(this, getString(R.string.label_notification_not_recorder), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The null check lets onStop and the play button call this when nothing is recording. The
     * recorder is released and the reference cleared even if stop throws, so a second call is a
     * no-op.
     */
    private void stopRecording() {
        try {
            if (this.mediaRecorder != null) {
                this.mediaRecorder.stop();
                this.mediaRecorder.release();
                this.mediaRecorder = null;
                this.isRecording = !this.isRecording;
            }
        } catch (Exception e) {
            this.mediaRecorder.release();
            this.mediaRecorder = null;
            this.isRecording = !this.isRecording;
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgClose:
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                finish();
                return;
            // A recording still in progress is stopped first, so the existence check below sees
            // the file the recorder has just finished.
            case R.id.play:
                if (this.recordingActive) {
                    ((AnimationDrawable) this.imgMic.getBackground()).stop();
                    this.recordingActive = false;
                    toggleRecording(false, this.audioFileName);
                    this.imgMic.setBackgroundResource(R.drawable.recordanim);
                    this.btnRecord.setImageResource(R.drawable.ic_voice);
                }
                // The pause icon stays until onCompletion puts the play icon back.
                this.btnPlay.setImageResource(R.drawable.ic_pause_footer);
                // The path must match the one startRecording writes, or a finished recording would
                // never be found.
                if (new File(this.storageDir + this.audioFileName + audioExtension).exists()) {
                    playOrStop(soundEnabled, this.audioFileName);
                    return;
                }
                // With no user recording yet, the user is prompted to record and the reference
                // audio for the same name is played instead.
                Toast.makeText(this, getString(R.string.label_notification_record), Toast.LENGTH_SHORT).show();
                playWord(this.audioFileName);
                return;
            case R.id.record:
                // The microphone background is expected to be an AnimationDrawable; bindIntentData
                // never replaces it, and the stop branches reset it to recordanim.
                AnimationDrawable animation = (AnimationDrawable) this.imgMic.getBackground();
                if (!this.recordingActive) {
                    // startRecording sets recordingActive only once the recorder has started.
                    toggleRecording(true, this.audioFileName);
                    if (this.recordingActive) {
                        animation.start();
                        this.btnRecord.setImageResource(R.drawable.ic_pause_footer);
                    }
                    return;
                }
                // The stop branch mirrors the play button's cleanup: animation stopped, background
                // reset, flag cleared before the recorder is stopped.
                animation.stop();
                this.imgMic.setBackgroundResource(R.drawable.recordanim);
                this.recordingActive = false;
                toggleRecording(false, this.audioFileName);
                this.btnRecord.setImageResource(R.drawable.ic_voice);
                return;
            default:
                return;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        super.onCompletion(mp);
        this.btnPlay.setImageResource(R.drawable.ic_play_footer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                return;
            }
            setStatusColor(R.color.colorPrimaryDark);
            setContentView(R.layout.record_screen);
            bindIntentData(extras);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        boolean isAudioGranted = false;
        boolean isStorageGranted = false;
        if (requestCode == 200) {
            try {
                isAudioGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                isStorageGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!isAudioGranted) {
            finish();
        }
        if (!isStorageGranted) {
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopRecording();
    }
}
