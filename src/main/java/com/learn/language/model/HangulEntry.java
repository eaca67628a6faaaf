package com.learn.language.model;

/**
 * One letter of the alphabet: the letter, its pronunciation and its sound name.
 */
public class HangulEntry {
    public int id;
    public String korean;
    public String english;
    public String audioName;

    public HangulEntry(int id, String korean, String english, String audioName) {
        this.id = id;
        this.korean = korean;
        this.english = english;
        this.audioName = audioName;
    }
}
