/*
 * On process start, a reminder is scheduled with 60 only when the preferences report a first
 * launch.
 */
package com.learn.language;

import android.app.Application;

import com.learn.language.util.AppPreferences;
import com.learn.language.util.AppUtils;

public class LearnApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		AppPreferences preferences = new AppPreferences(this);
		if (preferences.isFirstLaunch()) {
			AppUtils.scheduleReminder(this, 60);
		}
	}
}
