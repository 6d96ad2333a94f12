/*
 * Flat, all-public record of one watch-history entry: ids and titles of the channel and video,
 * picture and play urls, flags for local and url playback, and several position and time fields.
 */
package com.zalnera.android.data.model;

public class HistoryEntry {
    public String category;
    public String channelId;
    public String channelName;
    public String channelTitle;
    public String cover;
    public boolean directPlay;
    public String displayTitle;
    public String id;
    public String imageUrl;
    public boolean localFile;
    public String localUrl;
    public boolean local;
    /**
     * Modify time and watch time are kept as text, and this class fixes no format for them.
     */
    public String modifyTime;
    public long playPosition;
    public long playTime;
    public String playUrl;
    public int playedTime;
    public long position; // 秒
    public String subTitle;
    public long ticks;
    public String title;
    public String type;
    public String updateTitle;
    public String uri;
    public boolean urlPlay;
    public boolean urlVideo;
    public String url;
    public String videoId;
    public String videoTitle;
    public String vid;
    public String watchTime;
    public int watchedSeconds;

}
