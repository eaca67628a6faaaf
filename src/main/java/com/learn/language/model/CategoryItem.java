package com.learn.language.model;

/**
 * A category of lessons; its titles are the texts of BaseWord.
 */
public class CategoryItem extends BaseWord {
}
