/*
 * Feeds a ViewPager one quiz page per phrase and picks the kind of quiz from the page position
 * modulo 3. A remainder of 0 gives a PhraseQuizView that receives the whole list and the position,
 * 1 gives a TypingQuizView and 2 a MicQuizView for that one phrase. instantiateItem builds each
 * page, adds it to the container and returns the page itself as its key. destroyItem removes the
 * page again.
 */
package com.learn.language.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import androidx.viewpager.widget.PagerAdapter;

import com.learn.language.customview.MicQuizView;
import com.learn.language.customview.PhraseQuizView;
import com.learn.language.customview.TypingQuizView;
import com.learn.language.model.Phrase;

import java.util.List;

public class ExamplePagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Phrase> words;

    public ExamplePagerAdapter(Context context, List<Phrase> items) {
        this.context = context;
        this.words = items;
        ensureInflater();
    }

    private void ensureInflater() {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
    }

    @Override
    public int getCount() {
        return words.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, which
        // is how a list passed to setItems reaches pages already on screen.
        return POSITION_NONE;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {

        View view;
        // Position 4 gives 4 % 3 = 1, so the fifth page is a typing quiz; position 6 gives 0, a
        // choice quiz again.
        int switcher = position % 3;
        if (switcher == 0) {
            PhraseQuizView quizLayout = new PhraseQuizView(context);
            quizLayout.showQuestion(words, position);
            view = quizLayout;
        } else if (switcher == 1) {
            TypingQuizView typingView = new TypingQuizView(context);
            typingView.setData(words.get(position));
            view = typingView;
        } else if (switcher == 2) {
            MicQuizView micView = new MicQuizView(context);
            micView.setData(words.get(position));
            view = micView;
        } else {
            PhraseQuizView quizLayout = new PhraseQuizView(context);
            quizLayout.showQuestion(words, position);
            view = quizLayout;
        }
        container.addView(view, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }

    public void setItems(List<Phrase> items) {
        // This only swaps the list; the caller must call notifyDataSetChanged for the pager to
        // show it.
        this.words = items;
    }


    public interface PagerListener {
        void onHintUsed();

        void playPhrase(Phrase phrase);

        void onAnswerChanged(Phrase phrase, String answer, boolean correct);

        void onMicClicked(Phrase phrase, boolean current);
    }
}
