/*
 * Applies a language picked from a dialog list: the entry is stored lower-cased in preferences,
 * the main list is refreshed if present, and the dialog closes.
 */
package com.learn.language;

import android.content.DialogInterface;

class LanguageChoiceClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    final CharSequence[] languages;

    LanguageChoiceClickListener(MainActivity mainActivity, CharSequence[] languages) {
        this.activity = mainActivity;
        this.languages = languages;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The click index is used directly into languages, e.g. index 1 of {"English","French"}
        // stores "french".
        this.activity.preferences.setLanguage(this.languages[i].toString().toLowerCase());
        if (this.activity.adapter != null) {
            this.activity.adapter.notifyDataSetChanged();
        }
        dialogInterface.dismiss();
    }
}
