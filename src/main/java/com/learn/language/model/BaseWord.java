package com.learn.language.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A row loaded from the database: its id and its text in each language, keyed by language name
 * ("english", "spanish", "french").
 */
public class BaseWord implements Serializable {
    public int id;
    public HashMap<String, String> texts = new HashMap<>();
}
