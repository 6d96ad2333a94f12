package com.zalnera.android.data.model.pair;

/**
 * A pair of strings; the second one is optional.
 */

public class StringPair {
    /**
     * Both fields are private with no setters, so a pair cannot change after it is built.
     */
    private String first;
    private String second;

    public StringPair(String f, String s) {
        this.first = f;
        this.second = s;
    }

    /**
     * In this single-value form second stays null, so getSecond returns null.
     */
    public StringPair(String f) {
        this.first = f;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }
}
