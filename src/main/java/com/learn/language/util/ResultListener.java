package com.learn.language.util;

import com.learn.language.model.BaseWord;

import java.util.ArrayList;

/**
 * Receives the rows a DataLoadTask loaded, on the main thread; null when the load failed.
 */
public interface ResultListener {
    void onResult(ArrayList<? extends BaseWord> result);
}
