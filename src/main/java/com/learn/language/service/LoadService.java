/*
 * A started service that posts one notification showing a random phrase and then stops itself.
 * onCreate loads preferences and, on Android O and later, creates a minimum-importance channel and
 * runs in the foreground. Each onStartCommand starts a LoadTask. In the background that task opens
 * ProgressDatabase and loads either the phrases of a random lesson, storing its title in the
 * shared title field, or the favorites, depending on a preference. onPostExecute picks a random
 * phrase, calls showNotification, and stops the service. The notification opens the favorites or
 * lesson screen with the phrase's ids and the title as extras.
 */
package com.learn.language.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.language.learnenglish.R;
import com.learn.language.FavoriteActivity;
import com.learn.language.LessonActivity;
import com.learn.language.model.Phrase;
import com.learn.language.database.ProgressDatabase;
import com.learn.language.util.AppPreferences;
import com.learn.language.util.AppUtils;

import java.util.ArrayList;
import java.util.Random;

public class LoadService extends Service {

	/** The title. */
	private String title = null;

	/** The prefs. */
	private AppPreferences prefs;

	/**
	 * Gets the notification icon.
	 *
	 * @return the notification icon
	 */
	private int getNotificationIcon() {
		// On Lollipop and later a separate status icon is used; earlier versions use the launcher
		// icon.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.drawable.ic_stat_ic : R.drawable.ic_launcher;
	}

	/**
	 * Creates the channel.
	 *
	 * @param id
	 *            the id
	 * @param name
	 *            the name
	 * @return the string
	 */
	private String createChannel(String id, String name) {
		// Returns the id it was given, so callers can create the channel and use its id in one
		// step.
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_MIN);
		channel.enableLights(true);
		channel.setLightColor(Color.GREEN);
		channel.enableVibration(true);
		notificationManager.createNotificationChannel(channel);
		return id;
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onBind(android.content.Intent)
	 */
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound.
		return null;
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onCreate()
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		if (prefs == null)
			prefs = new AppPreferences(this);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// This id must match the one built in showNotification so both notifications use the
			// same channel.
			String channelId = getString(R.string.lang) + "_channel_01";
			createChannel(channelId, getString(R.string.country) + " Channel");
			NotificationCompat.Builder notification = new NotificationCompat.Builder(this, channelId);
			notification.setSmallIcon(getNotificationIcon());
			notification.setAutoCancel(true);
			notification.setPriority(NotificationCompat.PRIORITY_MIN);
			notification.setCategory(NotificationCompat.CATEGORY_SERVICE);
			// Foreground id 1 differs from the phrase notification's 6789, so posting a phrase
			// does not replace this minimal service notification.
			startForeground(1, notification.build());
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onDestroy()
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Show notification.
	 *
	 * @param context
	 *            the context
	 * @param phrase
	 *            the phrase
	 */

	private void showNotification(Context context, Phrase phrase) {
		try {
			Intent intent = new Intent();
			// The same preference picks the data source in LoadTask, so favorites phrases open the
			// favorites screen.
			intent.setClass(context, prefs.isNotificationFromFavorites() ? FavoriteActivity.class : LessonActivity.class);

			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra("cateId", phrase.categoryId);
			intent.putExtra("subId", phrase.lessonId);
			intent.putExtra("wordId", phrase.id);
			intent.putExtra("title", title);

			// The builder adds the target's declared parent activities, so pressing back from the
			// opened screen returns through them rather than leaving the app.
			TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
			stackBuilder.addParentStack(prefs.isNotificationFromFavorites() ? FavoriteActivity.class : LessonActivity.class);
			stackBuilder.addNextIntent(intent);
			// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and refreshes its
			// extras each time a new phrase is posted.
			PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			// The body text is in the user's chosen language. The title is in the app's language,
			// with pinyin appended after two spaces when present.
			String translation = AppUtils.getTranslation(prefs.getLanguage(), phrase, true);
			String phraseText = AppUtils.getTranslation(getString(R.string.lang), phrase, true);

			String text = phraseText + (AppUtils.isEmpty(phrase.pinyin) ? "" : "  " + phrase.pinyin);

			String channelId = getString(R.string.lang) + "_channel_01";

			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId);
			mBuilder.setSmallIcon(getNotificationIcon());
			mBuilder.setContentTitle(text);
			mBuilder.setContentText(translation);
			mBuilder.setAutoCancel(true);
			mBuilder.setColor(Color.parseColor("#46b56c"));
			mBuilder.setLights(Color.GREEN, 1000, 1000);
			mBuilder.setContentIntent(pendingIntent);
			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			// The fixed id 6789 makes each new phrase replace the previous notification instead of
			// adding another.
			notificationManager.notify(6789, mBuilder.build());
		} catch (Exception e) {
			// Any failure is only logged, and no notification appears.
			e.printStackTrace();
		}
	}

	/**
	 * The Class LoadTask.
	 */
	private class LoadTask extends AsyncTask<String, Void, ArrayList<Phrase>> {

		/** The context. */
		private Context context;

		/**
		 * Instantiates a new load task.
		 *
		 * @param context
		 *            the context
		 */
		private LoadTask(Context context) {
			this.context = context;
		}

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected ArrayList<Phrase> doInBackground(String... params) {
			// list stays null if the database work throws, and onPostExecute then posts nothing.
			ArrayList<Phrase> list = null;
			ProgressDatabase database = new ProgressDatabase(LoadService.this);
			try {
				database.createDatabase();
				database.openDatabase();
				if (!prefs.isNotificationFromFavorites()) {
					Random r = new Random();
					// nextInt(181) yields 0 to 180, and 0 is bumped to 1. Lessons 1 to 180 can be
					// chosen, with lesson 1 twice as likely as the others.
					int randomLessonId = r.nextInt(181);
					if (randomLessonId == 0)
						randomLessonId++;
					// title is written here on the background thread and read by showNotification
					// on the main thread. In favorites mode it is left unchanged.
					title = database.getLessonTitle(randomLessonId, prefs.getLanguage());
					list = database.getPhrases(randomLessonId);
				} else {
					list = database.getFavorites();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The database is closed on both the success path and the failure path.
				database.close();
			}
			return list;
		}

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(ArrayList<Phrase> list) {
			super.onPostExecute(list);
			try {
				// A null or empty result posts no notification but still reaches stopSelf.
				if (list != null && !list.isEmpty()) {
					Random r = new Random();
					int index = r.nextInt(list.size());
					Phrase phrase = list.get(index);
					showNotification(context, phrase);
				}
				// The service stops after each load, whether or not a notification was shown.
				stopSelf();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	}

	/* (non-Javadoc)
	 * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Every start command launches its own task, so repeated starts each post and stop.
		new LoadTask(this).execute();
		return super.onStartCommand(intent, flags, startId);
	}
}
