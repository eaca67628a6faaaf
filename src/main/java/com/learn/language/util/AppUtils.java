package com.learn.language.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.language.learnenglish.R;
import com.learn.language.model.BaseWord;
import com.learn.language.model.Phrase;
import com.learn.language.service.LoadService;

import java.util.List;

public class AppUtils {

    /**
     * The text of a word in a language ("english", "spanish", ...). Without full, parenthesized
     * notes are left out: "cat (animal)" gives "cat".
     */
    public static String getTranslation(String language, BaseWord word, boolean full) {
        String text = word.texts.get(language);
        return full ? text : text.replaceAll("\\s*\\(.*\\)", "");
    }

    /** The title of a category or a lesson in a language. */
    public static String getName(String language, BaseWord item) {
        return getTranslation(language, item, true);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public static Drawable getDrawable(Context context, int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }

    /** True for null or empty; a space is text (a letter tile of the typing quiz). */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean shouldShowPinyin(AppPreferences preferences, String pinyin) {
        return preferences.isShowRomanization() && !isEmpty(pinyin);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The position of the phrase with this id in the list, or -1. */
    public static int findWordPosition(List<Phrase> phrases, int phraseId) {
        for (int i = 0; i < phrases.size(); i++) {
            if (phrases.get(i).id == phraseId) {
                return i;
            }
        }
        return -1;
    }

    public static void openStorePage(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Sets a repeating alarm that starts LoadService every given number of minutes. */
    public static void scheduleReminder(Context context, int minutes) {
        Intent intent = new Intent(context, LoadService.class);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? PendingIntent.getForegroundService(context, 0, intent, flags)
                : PendingIntent.getService(context, 0, intent, flags);
        long interval = minutes * 60 * 1000L;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + interval, interval, pendingIntent);
    }

    public static boolean canShowAds(Context context) {
        return !new AppPreferences(context).isPremium();
    }

    /** Whether the locked categories are open: only a purchase opens them. */
    public static boolean isUnlocked(Context context) {
        return new AppPreferences(context).isPremium();
    }

    /** Marks a field whose input is wrong. */
    public static void showWrongInput(TextView view) {
        view.setBackgroundResource(R.drawable.bg_phrase_answer_false);
    }
}
