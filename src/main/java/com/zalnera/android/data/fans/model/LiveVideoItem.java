package com.zalnera.android.data.fans.model;

import java.io.Serializable;

/** One camera of a live show: id, title and stream address; a is the video id it plays. */
public class LiveVideoItem implements Serializable {
    private static final long serialVersionUID = 1L;
    public String id;
    public String title;
    public String url;
    public String a;
}
