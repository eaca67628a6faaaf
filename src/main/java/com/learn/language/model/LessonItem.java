package com.learn.language.model;

/**
 * A lesson of a category, with how many of its phrases were learned out of its total.
 */
public class LessonItem extends BaseWord {
    public int categoryId;
    public int learnedCount;
    public int totalCount;
}
