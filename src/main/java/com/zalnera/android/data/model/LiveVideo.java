package com.zalnera.android.data.model;

import java.io.Serializable;

/** A live channel the pad plays or pushes to a device: its id, the extra id of its stream, title, picture and type. */
public class LiveVideo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String imageUrl;
    private String title;
    private int id;
    private String extraId;
    private int type;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** The live channel's type, as the play record names it. */
    public int getType() {
        return type;
    }

    public String getExtraId() {
        return extraId;
    }

    public void setExtraId(String extraId) {
        this.extraId = extraId;
    }

}
