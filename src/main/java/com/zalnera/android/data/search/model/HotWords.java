package com.zalnera.android.data.search.model;

import java.io.Serializable;
import java.util.ArrayList;

/** The words searched most, as fetched at requestTime; kept on disk and fetched again after a day. */
public class HotWords implements Serializable {

    private static final long serialVersionUID = 1L;

    static final long LIFETIME = 24L * 60 * 60 * 1000;

    public long requestTime;
    public ArrayList<HotWord> hotWordList;
    /** The order differs from the list shown before. */
    public boolean showOrderChanged;

    public boolean expired() {
        return System.currentTimeMillis() - requestTime > LIFETIME;
    }

    public int size() {
        return hotWordList == null ? 0 : hotWordList.size();
    }

    /** The words' titles, in order. */
    public ArrayList<String> getWords() {
        ArrayList<String> words = new ArrayList<String>();
        for (int i = 0; i < size(); i++) {
            words.add(hotWordList.get(i).title);
        }
        return words;
    }

    public static class HotWord implements Serializable {
        private static final long serialVersionUID = 1L;
        public int channelID;
        public String title;
        public String subChannelTitle;
        public String actors;
        public String directors;
        public int year;
        public String updateTo;
        public int totalCnt;
        public int bkType;
        public int vv;
        public int videoStatus;
        public int isVirtual;
        public int videoType;
        public String coverPic;
        public int score;
        /** How far the word moved up since the last list (negative: down). */
        public int orderChange;
    }
}
