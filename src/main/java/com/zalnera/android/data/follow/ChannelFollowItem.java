package com.zalnera.android.data.follow;

import java.io.Serializable;

/**
 * A followed entertainment channel: id, name, cover, follower count, intro, type, whether the user
 * follows it (isf) or left it (isUnfollow), and the keyword of its columns. The one-letter fields
 * are a related channel as the detail lists it: a its section id, b and c the parts of its name,
 * d its picture, e its score.
 */
public class ChannelFollowItem implements Serializable {
    private static final long serialVersionUID = 1L;
    public String channelId;
    public String name;
    public int type;
    public int isf;
    public int isUnfollow;
    public String imageUrl;
    public String followCount;
    public String intro;
    public String keyword;
    public Integer a;
    public String b;
    public String c;
    public String d;
    public String e;
}
