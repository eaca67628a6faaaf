/*
 * Shows one preference screen inflated from an XML resource on top of DelegatePreferenceActivity;
 * nothing else is added here.
 */
package com.learn.language;

import android.os.Bundle;

import com.language.learnenglish.R;

/**
 * The settings that AppPreferences reads, from res/xml/preferences.xml.
 */
public class SettingsActivity extends DelegatePreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
