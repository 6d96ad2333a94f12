package com.zalnera.android.data.channel;

import java.io.Serializable;

/** A channel the user can subscribe to from a comment or the channel list. */
public class ChannelFollowItem implements Serializable {
    private static final long serialVersionUID = 1L;
    public String id;
    public String channelId;
    public String title;
    public String subtitle;
    public String imageUrl;
}
