/*
 * Shows Korean words with their English meaning in a RecyclerView and reports taps and long
 * presses on a row to a WordClickListener. Each holder keeps the entry it was last bound to and
 * the listener present when it was created, so setListener must run before rows are built.
 * setItems only swaps the list, so the caller needs a notify call to show it.
 */
package com.learn.language.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.language.learnenglish.R;
import com.learn.language.model.HangulEntry;
import com.learn.language.util.AppUtils;

import java.util.ArrayList;

public class WordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<HangulEntry> items;
    private Context context;
    private WordClickListener listener;
    private int screenWidth;

    public WordListAdapter(Context context, ArrayList<HangulEntry> items) {
        this.items = items;
        this.context = context;
        // Stored once so every holder can size its Korean text from it.
        this.screenWidth = AppUtils.getScreenWidth(this.context);
    }


    private void bindWord(WordViewHolder holder, HangulEntry item) {
        holder.word = item;
        holder.korean.setText(item.korean);
        holder.english.setText(item.english);
    }

    public void setListener(WordClickListener listener) {
        this.listener = listener;
    }

    public void setItems(ArrayList<HangulEntry> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With one view type per position, holders are not shared between positions.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HangulEntry item = items.get(position);
        bindWord((WordViewHolder) holder, item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.hangul_recycle_adapter, parent, false);
        return new WordViewHolder(context, v, listener);
    }

    public class WordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private TextView korean;
        private TextView english;
        private Context context;
        private WordClickListener listener;
        private HangulEntry word;

        private WordViewHolder(Context context, View itemView, WordClickListener listener) {
            super(itemView);
            this.context = context;
            this.listener = listener;
            korean = (TextView) itemView.findViewById(R.id.tvKorean);
            english = (TextView) itemView.findViewById(R.id.tvEnglish);
            // setTextSize(float) takes scaled pixels, so a 1080 px wide screen gives 1080 × 0.03 =
            // 32.4 sp.
            korean.setTextSize((float) (screenWidth * 0.03));
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The row stays grey after the tap; nothing here clears it.
            v.setBackgroundColor(AppUtils.getColor(context, R.color.grey));
            if (listener != null) {
                listener.onWordClick(word);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onWordLongClick(word);
            }
            // Returning true marks the long press as handled, so the tap handler does not also run
            // for it.
            return true;
        }

    }

    // interface to handle word item clicks
    public interface WordClickListener {
        void onWordLongClick(HangulEntry item);

        void onWordClick(HangulEntry item);
    }
}
