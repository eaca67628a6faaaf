package com.learn.language.model;

/**
 * A phrase or an example sentence. Examples belong to no lesson, so their lessonId stays 0.
 */
public class Phrase extends BaseWord {
    public int lessonId;
    public int categoryId;
    /** The romanization (pronunciation) of the English text. */
    public String pinyin;
    /** The name of its raw sound resource. */
    public String audioName;
    public int favorite;
    public int viewed;
    /** 1 once the phrase was viewed, which shows the read icon. */
    public int canRead;
}
