package com.learn.language.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings and state, in the default SharedPreferences that the settings screen also
 * writes. The keys match res/xml/preferences.xml.
 */
public class AppPreferences {

    private static final String LANGUAGE = "language";
    private static final String AUTO_PLAY_SOUND = "auto_play_sound";
    private static final String SHOW_ROMANIZATION = "show_romanization";
    private static final String NATIVE_COLOR = "native_color";
    private static final String ROMA_COLOR = "roma_color";
    private static final String NOTIFICATION_FROM_FAVORITES = "notification_from_favorites";
    private static final String FIRST_LAUNCH = "first_launch";
    private static final String PREMIUM = "premium";
    private static final String CONSENT = "consent";
    private static final String NON_PERSONALIZED_ADS = "non_personalized_ads";
    private static final String SHOW_CONSENT_FORM = "show_consent_form";
    private static final String HIGH_SCORE = "high_score_";

    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The language translations are shown in, as a lower-case name such as "spanish". */
    public String getLanguage() {
        return preferences.getString(LANGUAGE, "spanish");
    }

    public void setLanguage(String language) {
        preferences.edit().putString(LANGUAGE, language).apply();
    }

    public boolean isAutoPlaySound() {
        return preferences.getBoolean(AUTO_PLAY_SOUND, true);
    }

    public boolean isShowRomanization() {
        return preferences.getBoolean(SHOW_ROMANIZATION, true);
    }

    /** The colour of the translation line, for Color.parseColor. */
    public String getNativeColor() {
        return preferences.getString(NATIVE_COLOR, "#1565C0");
    }

    /** The colour of the romanization line, for Color.parseColor. */
    public String getRomaColor() {
        return preferences.getString(ROMA_COLOR, "#AD1457");
    }

    /** Whether the reminder takes its phrase from the favorites rather than from a lesson. */
    public boolean isNotificationFromFavorites() {
        return preferences.getBoolean(NOTIFICATION_FROM_FAVORITES, false);
    }

    /** True on the first call only: the launch is recorded as it is read. */
    public boolean isFirstLaunch() {
        boolean first = preferences.getBoolean(FIRST_LAUNCH, true);
        preferences.edit().putBoolean(FIRST_LAUNCH, false).apply();
        return first;
    }

    public boolean isPremium() {
        return preferences.getBoolean(PREMIUM, false);
    }

    public void setPremium(boolean premium) {
        preferences.edit().putBoolean(PREMIUM, premium).apply();
    }

    public void setConsent(boolean consent) {
        preferences.edit().putBoolean(CONSENT, consent).apply();
    }

    public boolean isNonPersonalizedAds() {
        return preferences.getBoolean(NON_PERSONALIZED_ADS, false);
    }

    public void setNonPersonalizedAds(boolean nonPersonalized) {
        preferences.edit().putBoolean(NON_PERSONALIZED_ADS, nonPersonalized).apply();
    }

    public boolean shouldShowConsentForm() {
        return preferences.getBoolean(SHOW_CONSENT_FORM, true);
    }

    public void setShowConsentForm(boolean show) {
        preferences.edit().putBoolean(SHOW_CONSENT_FORM, show).apply();
    }

    public int getHighScore(String category) {
        return preferences.getInt(HIGH_SCORE + category, 0);
    }

    public void setHighScore(String category, int score) {
        preferences.edit().putInt(HIGH_SCORE + category, score).apply();
    }
}
