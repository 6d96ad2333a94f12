package com.zalnera.android.data.model;

//?? ProgramItem

public class WatchHistoryItem {
    private ChannelItem channel;
    private Episode episode;
    private DMCEvent event;
    private ProgramItem lastVideo;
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

    public ProgramItem getLastVideo() {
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
