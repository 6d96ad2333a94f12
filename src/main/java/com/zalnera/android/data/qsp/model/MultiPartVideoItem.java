package com.zalnera.android.data.qsp.model;

import java.util.TreeMap;

/** A result of several parts (a series): each part's number and its address, in order. */
public class MultiPartVideoItem extends VideoItem {

    private TreeMap<Integer, String> parts;

    public TreeMap<Integer, String> getParts() {
        return parts;
    }
}
