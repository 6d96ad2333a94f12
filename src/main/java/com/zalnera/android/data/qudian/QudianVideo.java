package com.zalnera.android.data.qudian;

import com.zalnera.android.data.model.ChannelInfo;

/**
 * A video of a partner catalog: a channel the player plays as any other (vid, title, imgurl,
 * duration in seconds), with its id in the catalog (the next page starts after it).
 */
public class QudianVideo extends ChannelInfo {

    private static final long serialVersionUID = 1L;

    private String id;

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return getImgurl();
    }
}
