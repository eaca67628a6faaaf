/*
 * Toggles a phrase's favorite flag between 0 and 1 when its star is tapped, swaps the star icon to
 * match and stores the new value through PhraseAdapter.saveFavorite.
 */
package com.learn.language.adapter;

import android.view.View;
import android.widget.ImageView;

import com.language.learnenglish.R;
import com.learn.language.model.Phrase;

// Handle favorite toggle (star icon)
class FavoriteClickListener implements View.OnClickListener {
    final PhraseAdapter adapter;
    final Phrase word;

    FavoriteClickListener(PhraseAdapter phraseAdapter, Phrase phrase) {
        this.adapter = phraseAdapter;
        this.word = phrase;
    }

    @Override
    public void onClick(View v) {
        if (word.favorite == 0) {
            word.favorite = 1;
            ((ImageView) v).setImageResource(R.drawable.ic_favorite_active);
        } else {
            word.favorite = 0;
            ((ImageView) v).setImageResource(R.drawable.ic_favorite_off);
        }

        // The in-memory flag changes first, so the next getView shows the matching star even if
        // this write fails.
        adapter.saveFavorite(word.favorite, word.id);
    }
}
