/*
 * Handles a tap on one letter cell of a LetterGridAdapter grid. It takes the cell's letter,
 * restyles the cell through LetterGridAdapter.updateHighlight and then empties it. Finally it
 * reports the letter and its position to the adapter's listener.
 */
package com.learn.language.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.language.learnenglish.R;

// Update adapter state after selection
class ItemClickListener implements View.OnClickListener {
    final LetterGridAdapter adapter;
    final int position;

    ItemClickListener(LetterGridAdapter letterGridAdapter, int pos) {
        this.adapter = letterGridAdapter;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        // The letter is read before setText("") below; otherwise the listener would receive an
        // empty string.
        String keyword = ((TextView) v).getText().toString();
        TextView textView = (TextView) v;

        LetterGridAdapter.updateHighlight(adapter, textView, ContextCompat.getDrawable(adapter.context, R.drawable.bg_item_click), false);
        textView.setText("");

        if (adapter.listener != null) {
            adapter.listener.onLetterSelected(keyword, position);
        }
    }


}
