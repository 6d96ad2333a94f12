package com.zalnera.android.data.qudian;

import com.zalnera.android.data.model.ChannelInfo;

/**
 * A video of a partner catalog: a channel the player plays as any other (vid, title, imgurl,
 * duration in seconds).
 */
public class QudianVideo extends ChannelInfo {

    private static final long serialVersionUID = 1L;

    public String getImageUrl() {
        return getImgurl();
    }
}
