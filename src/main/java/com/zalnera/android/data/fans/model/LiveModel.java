package com.zalnera.android.data.fans.model;

import com.zalnera.android.data.commentsv3.model.FeedBeanModel;

import java.util.ArrayList;
import java.util.List;

/** A live show of a fans page. Times are in milliseconds. */
public class LiveModel extends BaseFansModel {

    private static final long serialVersionUID = 1L;

    public long id;
    public String title;
    public String description;
    public String image;
    public String starttime; // milliseconds
    public String endtime; // milliseconds
    public boolean hasalarm;
    public String alarmtime; // milliseconds
    public long bookingcount;
    public int onlinecount;
    public int haveseencount;
    public ArrayList<String> onlineUsers;
    public ArrayList<LiveProducer> producers;
    public ArrayList<LiveVideoItem> liveVideos;
    /** The chat of the show while it plays. */
    public ArrayList<ChatMessage> messageList;
    /** The comments shown under the show. */
    public List<FeedBeanModel> displayMsgs;

    public LiveModel() {
        moduleName = MODULE_LIVE;
    }
}
