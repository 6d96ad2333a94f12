package com.zalnera.android.data.fans.model.detail;

import com.zalnera.android.data.fans.model.LiveVideoItem;

import java.io.Serializable;
import java.util.ArrayList;

/** The detail of a live show. Times are in milliseconds; servertime is the server's clock. */
public class FansDetailInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public long id;
    public String title;
    public String description;
    public String image;
    public long starttime;
    public long endtime;
    public long servertime;
    public boolean hasalarm;
    public int bookingcount;
    public long onlinecount;
    public int haveseencount;
    public ArrayList<String> onlineUsers;
    public ArrayList<LiveVideoItem> liveVideos;
    public FansRecom correlativevideos;
}
