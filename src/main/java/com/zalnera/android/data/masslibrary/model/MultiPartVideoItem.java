package com.zalnera.android.data.masslibrary.model;

import java.util.TreeMap;

/** A video of several episodes: each episode's number and its address, in order. */
public class MultiPartVideoItem extends VideoItem {

    private TreeMap<Integer, String> episodes = new TreeMap<Integer, String>();

    public TreeMap<Integer, String> getEpisodes() {
        return episodes;
    }
}
