/*
 * Opens the example screen for one phrase, passing its id as a string extra "wordId" and the
 * translated title as "title".
 */
package com.learn.language.adapter;

import android.content.Intent;
import android.view.View;

import com.learn.language.ExampleActivity;
import com.learn.language.model.Phrase;

// Open ExampleActivity for this phrase
class ExampleClickListener implements View.OnClickListener {
    final PhraseAdapter adapter;
    final Phrase word;
    final String exampleTitle;

    ExampleClickListener(PhraseAdapter phraseAdapter, Phrase phrase, String title) {
        this.adapter = phraseAdapter;
        this.word = phrase;
        this.exampleTitle = title;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ExampleActivity.class);
        // Without this flag startActivity fails when the adapter's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("wordId", String.valueOf(word.id));
        intent.putExtra("title", exampleTitle);
        adapter.context.startActivity(intent);
    }
}
