/*
 * Filters the search screen's phrases as the user types. Each text change rebuilds the shared
 * filtered list from the full result set, updates the adapter's query and data, and points the
 * activity's current phrases at that list. Only onTextChanged acts; the other two callbacks are
 * empty.
 */
package com.learn.language;

import android.text.Editable;
import android.text.TextWatcher;

import com.language.learnenglish.R;
import com.learn.language.model.Phrase;
import com.learn.language.util.AppUtils;

class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // With no results loaded, nothing changes, and the list stays as it is.
        if (this.activity.foundWords != null && this.activity.foundWords.size() > 0) {
            this.activity.filteredWords.clear();
            // A null or empty query restores every found phrase.
            if (charSequence == null || charSequence.length() == 0) {
                this.activity.filteredWords.addAll(this.activity.foundWords);
            } else {
                for (Phrase phrase : this.activity.foundWords) {
                    // Matching is a case-insensitive substring test on the phrase in the selected
                    // language and in the app's own language, e.g. query "Hel" matches "hello".
                    String translation = AppUtils.getTranslation(this.activity.settings.getLanguage(), phrase, false).toLowerCase();
                    String text = AppUtils.getTranslation(this.activity.getString(R.string.lang), phrase, false).toLowerCase();
                    String query = charSequence.toString().toLowerCase();
                    // When romanization is shown, the pinyin text is searched as well.
                    if (!this.activity.settings.isShowRomanization()) {
                        if (translation.contains(query) || text.contains(query)) {
                            this.activity.filteredWords.add(phrase);
                        }
                    } else if (translation.contains(query) || text.contains(query) || phrase.pinyin.toLowerCase().contains(query)) {
                        this.activity.filteredWords.add(phrase);
                    }
                }
            }
            this.activity.adapter.setQuery(charSequence != null ? charSequence.toString().toLowerCase() : "");
            this.activity.adapter.setWords(this.activity.filteredWords);
            // phrases now aliases filteredWords, so the next clear of that list also empties
            // phrases.
            this.activity.phrases = this.activity.filteredWords;
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
