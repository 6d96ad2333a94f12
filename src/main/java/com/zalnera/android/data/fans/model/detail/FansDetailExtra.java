package com.zalnera.android.data.fans.model.detail;

import java.io.Serializable;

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
}
