/*
 * Extends VideoInfo with series data (episode list, video count and list, multi-episode and series
 * flags), download and favourite switches, and the owning channel's id, name and picture. isValid
 * decides playability from VideoInfo's two ids. setType(int) stores a number through VideoInfo's
 * string type.
 */
package com.zalnera.android.data.model;

import java.util.ArrayList;

public class OnDemandVideo extends VideoInfo {
    private static final long serialVersionUID = 1L;

    /**
     * Raw lists whose element type is not fixed here, so callers cast what they read.
     */
    private ArrayList episodes;
    private int videoCount;
    private ArrayList videoList;
    private boolean downloadable;
    private boolean favoriteEnabled;
    private boolean multiEpisode;
    private boolean series;
    private long channelId;
    private String channelName;
    private String channelImageUrl;
    /** 分集名，显示在标题后 */
    public String episodeName;

    /** 有视频 id，可以播放 */
    public boolean isValid() {
        // Either id above zero is enough. For example, videoId 0 with vid 35 passes, but both ids
        // at 0 or below fail.
        return getVideoId() > 0 || getVid() > 0;
    }

    /** 所属节目 */
    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelImageUrl() {
        return channelImageUrl;
    }

    public void setChannelImageUrl(String channelImageUrl) {
        this.channelImageUrl = channelImageUrl;
    }

    /** 下载任务的视频类型（数字），存作 VideoInfo 的 type */
    public void setType(int type) {
        // Converts the number to text first, so 5 is stored as "5". Because the argument is now a
        // String, the call goes to the String overload and does not recurse into this method.
        setType(String.valueOf(type));
    }

    public ArrayList getEpisodes() {
        return episodes;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public ArrayList getVideoList() {
        return videoList;
    }

    public boolean isDownloadable() {
        return downloadable;
    }

    public boolean isFavoriteEnabled() {
        return favoriteEnabled;
    }

    public boolean isMultiEpisode() {
        return multiEpisode;
    }

    public boolean isSeries() {
        return series;
    }

}
