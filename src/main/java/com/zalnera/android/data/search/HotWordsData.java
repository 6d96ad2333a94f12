package com.zalnera.android.data.search;

import com.zalnera.android.data.search.model.HotWords;

import java.util.ArrayList;

/** The hot search words as the pad's hot-word panel shows them: their titles, in the order given. */
public class HotWordsData {

    private final ArrayList<String> words = new ArrayList<String>();

    public HotWordsData(HotWords hotWords) {
        if (hotWords == null || hotWords.hotWordList == null) {
            return;
        }
        for (HotWords.HotWord word : hotWords.hotWordList) {
            if (word != null && word.title != null && word.title.length() > 0) {
                words.add(word.title);
            }
        }
    }

    public ArrayList<String> getWords() {
        return words;
    }
}
