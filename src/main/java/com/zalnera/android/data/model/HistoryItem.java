/*
 * One history entry built around a ChannelInfo2 channel and a VideoInfo video. It adds playback
 * position, played time, last watch time, and flags for direct, local and url playback.
 */
package com.zalnera.android.data.model;

public class HistoryItem {
    public ChannelInfo2 channel;
    /**
     * Private and separate from the public durationMs; getDuration returns only this field and
     * never converts from durationMs.
     */
    private int duration;
    private String episode;
    public long lastWatchTime;
    /**
     * The int playPosition and the int position are independent fields, so writing one leaves the
     * other unchanged.
     */
    public int playPosition;
    public int playedTime;
    public VideoInfo video;
    public boolean directPlay;
    public boolean local;
    public boolean urlPlay;
    public boolean urlVideo;
    public int durationMs;
    public long fileTime;
    public boolean localFile;
    public String localUrl;
    public long modifyTime; // ms
    public String playUrl;
    public int position;
    public String uri;
    public String url;
    public long watchTime;

    /**
     * Most fields are public, so a getter and direct field access read the same value. Fields
     * without a getter, such as url or modifyTime, can only be read as fields.
     */
    public ChannelInfo2 getChannel() {
        return channel;
    }

    public int getDuration() {
        return duration;
    }

    public String getEpisode() {
        return episode;
    }

    public long getLastWatchTime() {
        return lastWatchTime;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public int getPlayedTime() {
        return playedTime;
    }

    public VideoInfo getVideo() {
        return video;
    }

    public boolean isDirectPlay() {
        return directPlay;
    }

    public boolean isLocal() {
        return local;
    }

    public boolean isUrlPlay() {
        return urlPlay;
    }

    public boolean isUrlVideo() {
        return urlVideo;
    }

}
