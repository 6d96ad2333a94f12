package com.zalnera.android.data.fans.model;

import java.io.Serializable;

/** A star or group making a live show; type "1" is a single star, "2" a group. */
public class LiveProducer implements Serializable {
    private static final long serialVersionUID = 1L;
    public String id;
    public String type;
    public String name;
    public String avatar;
    public String link;
    public String intro;
}
