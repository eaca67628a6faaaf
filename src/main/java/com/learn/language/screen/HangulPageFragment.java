/*
 * Shows one page of letters as a vertical list and passes a tap on a letter to whoever set a
 * PageItemListener. The page number travels in the fragment's arguments under "position", set by
 * newInstance, and onCreateView reads it back to pick that page's letters from AlphabetList. The
 * listener is a plain field, so a fragment the system recreates from its arguments has none until
 * setItemListener is called again, and until then its taps are dropped.
 */
package com.learn.language.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.learn.language.adapter.WordListAdapter;
import com.learn.language.model.HangulEntry;

import alphabet.AlphabetList;

/**
 * One page of the alphabet screen: the letters of AlphabetList for its position. A tap on a
 * letter goes to the PageItemListener.
 */
public class HangulPageFragment extends Fragment implements WordListAdapter.WordClickListener {

    private PageItemListener itemListener;

    /**
     * Keeps the position in the arguments Bundle rather than a field, because arguments survive
     * the fragment being recreated.
     */
    public static HangulPageFragment newInstance(int position) {
        HangulPageFragment fragment = new HangulPageFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    public void setItemListener(PageItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The RecyclerView is the whole view, with no layout inflated. requireArguments throws if
        // the fragment was not made through newInstance.
        RecyclerView recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        WordListAdapter adapter = new WordListAdapter(getActivity(),
                new AlphabetList().getAlphabet(requireArguments().getInt("position")));
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onWordClick(HangulEntry item) {
        // With no listener set, a tap does nothing.
        if (itemListener != null) {
            itemListener.playSelectedAudio(item);
        }
    }

    /**
     * A long press is ignored on this page.
     */
    @Override
    public void onWordLongClick(HangulEntry item) {
    }

    public interface PageItemListener {
        void playSelectedAudio(HangulEntry selected);
    }
}
