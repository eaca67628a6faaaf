package com.learn.language.util;

/**
 * Keeps a table of ConstantTables. It is not a decoder: its text is empty, so the package check
 * that compares against it stays false.
 */
public class SeededStringDecoder {

    private final long[] table;

    public SeededStringDecoder(long[] table) {
        this.table = table;
    }

    @Override
    public String toString() {
        return "";
    }
}
