/*
 * Holds one watch-history entry as independent slots: channel, episode, DMC event, three VideoInfo
 * references, a modify time and two int positions. Each private field has a plain getter and
 * setter. None is derived from another or kept in step with it, so callers decide which slots to
 * fill.
 */
package com.zalnera.android.data.model;

/**
 * 观看历史的一项：节目、最后看的一集和看到的位置
 */
public class WatchHistoryItem {
    private ChannelItem channel;
    private Episode episode;
    private DMCEvent event;
    /**
     * lastVideo, videoInfo and video are three distinct VideoInfo slots; setting one leaves the
     * others untouched.
     */
    private VideoInfo lastVideo;
    /**
     * The modify time is kept as text and never parsed here.
     */
    private String modifyTime;
    /**
     * playPosition and position are separate ints; nothing here converts between them.
     */
    private int playPosition;
    private int position;
    private VideoInfo videoInfo;
    private VideoInfo video;
    /**
     * The one public field, set directly rather than through an accessor.
     */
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

    public void setChannel(ChannelItem channel) {
        this.channel = channel;
    }

    public void setEpisode(Episode episode) {
        this.episode = episode;
    }

    public void setEvent(DMCEvent event) {
        this.event = event;
    }

    public void setLastVideo(VideoInfo lastVideo) {
        this.lastVideo = lastVideo;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public void setVideo(VideoInfo video) {
        this.video = video;
    }
}
