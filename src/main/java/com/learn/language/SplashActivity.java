/*
 * Splash screen that animates the logo and texts, then moves on to MainActivity. The first window
 * focus starts the animation and posts a SplashNavigationRunnable one second later on uiHandler.
 * requestConsentUpdate asks the consent SDK for an update and reports to a ConsentInfoListener.
 * onConsentResult stores the consent and initialises AdManager, then opens MainActivity at once
 * for premium users or when offline, or else posts a ConsentCheckRunnable after 3.5 seconds.
 * navigationStarted makes goToMain act only once, and onDestroy drops any pending posts.
 */
package com.learn.language;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.google.ads.consent.ConsentInformation;
import com.language.learnenglish.R;
import com.learn.language.util.AdManager;
import com.learn.language.util.AppPreferences;
import com.learn.language.util.AppUtils;

public class SplashActivity extends AppCompatActivity {
    AppPreferences preferences;
    /**
     * Set by the first goToMain call, so later calls from other runnables are ignored.
     */
    private boolean navigationStarted;
    private Handler uiHandler;
    private boolean animationStarted = false;


    /**
     * The consent string reaches MainActivity as the "consent" extra; the premium or offline path
     * always passes "0".
     */
    void goToMain(String consent) {
        if (!this.navigationStarted) {
            this.navigationStarted = true;
            Intent targetIntent = new Intent(this, MainActivity.class);
            targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            targetIntent.putExtra("consent", consent);
            startActivity(targetIntent);
            // Finishing removes the splash screen from the back stack, so Back from MainActivity
            // does not return here.
            finish();
        }
    }

    /**
     * Consent is stored before AdManager is initialised, so the initialisation sees the new value.
     */
    void onConsentResult(boolean consented) {
        this.preferences.setConsent(consented);
        AdManager.getInstance().init(getApplicationContext());
        if (this.preferences.isPremium() || !AppUtils.isNetworkAvailable(this)) {
            goToMain("0");
        } else {
            scheduleNavigation();
        }
    }

    private void startLogoAnimation() {
        this.animationStarted = true;
        ImageView logoView = (ImageView) findViewById(R.id.imgLogo);
        ViewGroup firstTextContainer = (ViewGroup) findViewById(R.id.sp_container);
        // Animate the logo first, then each child of the container with a growing delay.
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(logoView);
        // Moves the logo up 150 pixels over one second after a 300 ms delay.
        animator.translationY(-150.0f);
        animator.setStartDelay(300L);
        animator.setDuration(1000L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
        for (int i = 0; i < firstTextContainer.getChildCount(); i++) {
            ViewPropertyAnimatorCompat childAnimator = ViewCompat.animate(firstTextContainer.getChildAt(i));
            childAnimator.alpha(1.0f);
            // Delays grow by 300 ms per child: the first child fades in at 500 ms, the second at
            // 800 ms, the third at 1100 ms.
            childAnimator.setStartDelay((i * 300) + 500);
            childAnimator.setDuration(1000L);
            childAnimator.setInterpolator(new DecelerateInterpolator());
            childAnimator.start();
        }
        this.uiHandler.postDelayed(new SplashNavigationRunnable(this), 1000L);
    }

    private void scheduleNavigation() {
        // The handler is created in onCreate; the check skips scheduling if that has not happened.
        if (this.uiHandler != null) {
            this.uiHandler.postDelayed(new ConsentCheckRunnable(this, AdManager.getInstance()), 3500L);
        }
    }

    final void requestConsentUpdate() {
        ConsentInformation inst = ConsentInformation.getInstance(this);
        inst.requestConsentInfoUpdate(new String[]{"pub-0000000000000000"}, new ConsentInfoListener(this));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spash_activity);
        this.preferences = new AppPreferences(this);
        this.uiHandler = new Handler();
    }

    @Override
    protected void onDestroy() {
        // Pending navigation steps are dropped, so leaving the splash screen opens nothing.
        this.uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // animationStarted stops later focus gains, such as returning from a dialog, from
        // replaying the animation and posting navigation again.
        if (hasFocus && !this.animationStarted) {
            startLogoAnimation();
            super.onWindowFocusChanged(true);
        }
    }
}
