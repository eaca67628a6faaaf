package com.learn.language.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.language.learnenglish.R;
import com.learn.language.util.AppUtils;

import java.util.ArrayList;

/**
 * Tiles of letters or words for a StaggeredTextGridView. A tapped tile empties and goes to the
 * LetterSelectListener; a released one shows its text again.
 */
public class LetterGridAdapter extends BaseAdapter {

    Context context;
    LetterSelectListener listener;
    private ArrayList<String> items;

    public LetterGridAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    /** Sets a tile's background, and whether it can still be tapped. */
    static void updateHighlight(LetterGridAdapter adapter, TextView view, Drawable background, boolean enabled) {
        view.setBackground(background);
        view.setEnabled(enabled);
    }

    public void setLetterSelectListener(LetterSelectListener listener) {
        this.listener = listener;
    }

    public void setItems(ArrayList<String> items) {
        this.items = items;
    }

    /** Uses the tile at position as a tap would, telling the listener when notify is set. */
    public void selectLetter(String letter, int position, TextView view, boolean notify) {
        updateHighlight(this, view, AppUtils.getDrawable(context, R.drawable.bg_item_click), false);
        view.setText("");
        if (notify && listener != null) {
            listener.onLetterSelected(letter, position);
        }
    }

    /** Puts the letter back on its tile. */
    public void releaseLetter(String letter, int position, TextView view) {
        updateHighlight(this, view, AppUtils.getDrawable(context, R.drawable.selector_items), true);
        view.setText(letter);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = new TextView(context);
        view.setText(items.get(position));
        view.setGravity(Gravity.CENTER);
        view.setTextColor(AppUtils.getColor(context, R.color.white));
        view.setBackgroundResource(R.drawable.selector_items);
        view.setOnClickListener(new ItemClickListener(this, position));
        return view;
    }

    public interface LetterSelectListener {
        void onLetterSelected(String letter, int position);
    }
}
