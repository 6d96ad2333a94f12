/*
 * One play server: host, stream name and a long time value, as public mutable fields.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

public class PlayServerInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 这个服务器播放的码流 */
    public int ft;
    public String host;
    public String streamName;
    public long time;

}
