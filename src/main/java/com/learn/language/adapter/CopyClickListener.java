/*
 * Copies one phrase's text to the system clipboard under the label "phrase" when its row icon is
 * tapped, then shows a short toast; the adapter's context supplies both the clipboard service and
 * the message.
 */
package com.learn.language.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.language.learnenglish.R;

// Copy phrase to clipboard
class CopyClickListener implements View.OnClickListener {
    final PhraseAdapter adapter;
    final String phrase;
    CopyClickListener(PhraseAdapter phraseAdapter, String phraseText) {
        this.adapter = phraseAdapter;
        this.phrase = phraseText;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboardManager = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("phrase", phrase);
        // This replaces whatever the clipboard held before.
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(adapter.context, adapter.context.getString(R.string.label_notification_copy_clipboard), Toast.LENGTH_SHORT).show();
    }
}
