package com.zalnera.android.data.fans.model.detail;

import com.zalnera.android.data.model.Video;

import java.io.Serializable;
import java.util.ArrayList;

/** A video related to a live show: its id, names, picture, link and play count (time). */
public class FansDetailExtra implements Serializable {
    private static final long serialVersionUID = 1L;
    public long id;
    public String title;
    public String name;
    public String icon;
    public String image;
    public String link;
    public long time;

    /** The list this video is played in (the recommended videos of the show) and its place there. */
    public ArrayList<Video> videos;
    public int index;
}
