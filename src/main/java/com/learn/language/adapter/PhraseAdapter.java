/*
 * Lists phrases in a ListView. Each row shows the phrase in the app's own language, an optional
 * pinyin line and a translation in the user's chosen language, with search matches in bold red.
 * Setters hold the display state (selected row, search query, copy mode), and every getView reads
 * it, so callers refresh the list after changing it. Each row icon gets a small listener object:
 * the star flips the favorite and stores it through saveFavorite, the example icon opens the
 * example screen, and in copy mode a copy icon puts the phrase on the clipboard.
 */
package com.learn.language.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.language.learnenglish.R;
import com.learn.language.database.ProgressDatabase;
import com.learn.language.model.Phrase;
import com.learn.language.util.AppPreferences;
import com.learn.language.util.AppUtils;

import java.util.ArrayList;
import java.util.Locale;

public class PhraseAdapter extends ArrayAdapter<Phrase> {

    /**
     * Package-private so the listener classes can use it for the database, the clipboard and
     * starting activities.
     */
    Context context;
    private LayoutInflater inflater;
    private ArrayList<Phrase> words;
    /**
     * -1 means no row is highlighted, because no list index equals it.
     */
    private int selectedIndex = -1;
    private AppPreferences helper;
    /*
     * if true it will show copy as icon
     */
    private boolean copyMode;
    private String query = null;

    public PhraseAdapter(Context context, ArrayList<Phrase> words) {
        // getCount and getItem are overridden to read words, so setWords changes what the list
        // shows while the list handed to super stays the one given here.
        super(context, 0, words);
        this.context = context;
        this.words = words;
        inflater = LayoutInflater.from(context);
        helper = new AppPreferences(this.context);
    }

    void saveFavorite(int favorite, int phraseId) {
        // A new ProgressDatabase is opened for each toggle. Any failure is printed and swallowed,
        // which leaves the in-memory favorite changed but not stored. The finally block closes the
        // database even when an earlier step throws.
        ProgressDatabase progressDatabase = new ProgressDatabase(context);
        try {
            progressDatabase.createDatabase();
            progressDatabase.openDatabase();
            progressDatabase.updateFavorite(favorite, phraseId);
            progressDatabase.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                progressDatabase.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*
     * To highlight search text we use this method
     */
    private void highlightText(TextView textView, String text, Phrase word, boolean isTranslation) {
        if (query == null || query.isEmpty()) {
            textView.setText(text);
            return;
        }
        String textTmp = text;
        // For translation rows the match is searched in getTranslation(..., false), but the span
        // is laid on the text that is displayed.
        if (isTranslation) {
            textTmp = AppUtils.getTranslation(helper.getLanguage(), word, false);

        }
        // The match ignores case and only the first one counts. For example, query "ell" in
        // "Hello" gives start 1 and end 4, so "ell" turns bold red.
        int startPos = textTmp.toLowerCase(Locale.US).indexOf(query.toLowerCase(Locale.US));
        int endPos = startPos + query.length();
        if (startPos != -1) {
            try {

                Spannable spannable = new SpannableString(text);
                ColorStateList redColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.RED});
                TextAppearanceSpan highlightColorRed = new TextAppearanceSpan(null, Typeface.BOLD, -1, redColor, null);
                spannable.setSpan(highlightColorRed, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannable);
            } catch (Exception ignore) {
                textView.setText(text);
            }
        } else {
            textView.setText(text);
        }
    }

    public void setSelectedIndex(int i) {
        selectedIndex = i;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setWords(ArrayList<Phrase> words) {
        this.words = words;
    }

    public void setCopyMode(boolean copyMode) {
        this.copyMode = copyMode;
    }

    public boolean isCopyMode() {
        return copyMode;
    }

    @Override
    public int getCount() {
        return words.size();
    }

    @Override
    public Phrase getItem(int i) {
        return words.get(i);
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final PhraseViewHolder wordViewHolder;
        // A new row is inflated and its child views are cached in the tag; a recycled row reads
        // them back from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.detail_adapter, viewGroup, false);
            wordViewHolder = new PhraseViewHolder();
            wordViewHolder.title = (TextView) view.findViewById(R.id.tvTitle);
            wordViewHolder.pinyin = (TextView) view.findViewById(R.id.tvPinyin);
            wordViewHolder.english = (TextView) view.findViewById(R.id.tvEnglish);
            wordViewHolder.favIcon = (ImageView) view.findViewById(R.id.imgFav);
            wordViewHolder.exampleIcon = (ImageView) view.findViewById(R.id.imgEx);
            wordViewHolder.copyIcon = (ImageView) view.findViewById(R.id.imgCopy);
            wordViewHolder.readIcon = (ImageView) view.findViewById(R.id.imgRead);
            view.setTag(wordViewHolder);
        } else {
            wordViewHolder = (PhraseViewHolder) view.getTag();
        }
        final Phrase word = getItem(i);
        /*
         * Highlight this item if this is slected.
         */
        if (i == selectedIndex) {
            // Both branches set a background because a recycled row may still carry the previous
            // row's colour.
            view.setBackgroundColor(AppUtils.getColor(context, R.color.bg_solid));
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        /*
         * 1 if this item is fav
         */
        if (word.favorite == 1) {
            wordViewHolder.favIcon.setImageResource(R.drawable.ic_favorite_active);
        } else {
            wordViewHolder.favIcon.setImageResource(R.drawable.ic_favorite_off);
        }
        /*
         * Show the read icon only when the flag is 1.
         */
        if (word.canRead == 1) {
            wordViewHolder.readIcon.setVisibility(View.VISIBLE);
        } else {
            wordViewHolder.readIcon.setVisibility(View.INVISIBLE);
        }

        /*
         * Load example title and word
         */
        final String exampleTitle = AppUtils.getTranslation(helper.getLanguage(), word, true);
        // exampleTitle is the translation in the user's chosen language. phrase is the same phrase
        // in the language named by R.string.lang, and it also serves as the row title and the
        // copied text.
        final String phrase = AppUtils.getTranslation(context.getString(R.string.lang), word, true);


        /*
         * if it is copy mode
         */
        if (copyMode) {
            wordViewHolder.favIcon.setVisibility(View.GONE);
            wordViewHolder.exampleIcon.setVisibility(View.GONE);
            wordViewHolder.copyIcon.setVisibility(View.VISIBLE);
            // The copy listener is attached only in copy mode; otherwise the copy icon is hidden.
            wordViewHolder.copyIcon.setOnClickListener(new CopyClickListener(this, phrase));
        } else {
            wordViewHolder.favIcon.setVisibility(View.VISIBLE);
            wordViewHolder.exampleIcon.setVisibility(View.VISIBLE);
            wordViewHolder.copyIcon.setVisibility(View.GONE);
        }

        /*
         * Setup fav icon click
         */
        wordViewHolder.favIcon.setOnClickListener(new FavoriteClickListener(this, word));

        /*
         * Setup Example icon click
         */
        wordViewHolder.exampleIcon.setOnClickListener(new ExampleClickListener(this, word, exampleTitle));


        /*
         * Setup titles text and add highlighting
         */
        highlightText(wordViewHolder.title, phrase, word, false);

        /*
         * Setup colors
         */
        wordViewHolder.english.setTextColor(Color.parseColor(helper.getNativeColor()));
        // Like the colour on the line above, this preference string must be in a form
        // Color.parseColor accepts, or it throws IllegalArgumentException.
        wordViewHolder.pinyin.setTextColor(Color.parseColor(helper.getRomaColor()));

        // The pinyin line is shown and highlighted only when AppUtils.shouldShowPinyin allows it
        // for this phrase.
        if (AppUtils.shouldShowPinyin(helper, word.pinyin)) {
            wordViewHolder.pinyin.setVisibility(View.VISIBLE);
            highlightText(wordViewHolder.pinyin, word.pinyin, word, false);
        } else {
            wordViewHolder.pinyin.setVisibility(View.GONE);
        }

        // When the user's language is the app's own language, the translation would repeat the
        // title, so it is hidden.
        if (context.getString(R.string.lang).equals(helper.getLanguage())) {
            wordViewHolder.english.setVisibility(View.GONE);
        }

        highlightText(wordViewHolder.english, exampleTitle, word, true);

        return view;
    }

    private class PhraseViewHolder {
        private TextView title;
        private TextView pinyin;
        private TextView english;
        private ImageView favIcon;
        private ImageView exampleIcon;
        private ImageView copyIcon;
        private ImageView readIcon;
    }
}
