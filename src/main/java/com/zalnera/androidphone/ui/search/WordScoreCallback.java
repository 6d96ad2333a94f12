/*
 * Callback receiving a word together with its float score.
 */
package com.zalnera.androidphone.ui.search;

public interface WordScoreCallback {
    public void onWordScored(String word, float score);
}
