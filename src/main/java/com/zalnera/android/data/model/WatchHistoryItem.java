package com.zalnera.android.data.model;

/**
 * 观看历史的一项：节目、最后看的一集和看到的位置
 */
public class WatchHistoryItem {
    private ChannelItem channel;
    private Episode episode;
    private DMCEvent event;
    private VideoInfo lastVideo;
    private String modifyTime;
    private int playPosition;
    private int position;
    private VideoInfo videoInfo;
    private VideoInfo video;
    public boolean deleted;

    public ChannelItem getChannel() {
        return channel;
    }

    public Episode getEpisode() {
        return episode;
    }

    public DMCEvent getEvent() {
        return event;
    }

    public VideoInfo getLastVideo() {
        return lastVideo;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public int getPosition() {
        return position;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public VideoInfo getVideo() {
        return video;
    }

}
