/*
 * Serializable record of one event: a string id, a title, a long vid, a long channelId and a
 * public url.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

public class DMCEvent implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private long vid;
    private long channelId;
    public String url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /** 这一集所属节目的 id */
    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    /** 这一集的视频 id（下载记录按它和节目 id 查找） */
    public long getEpisodeId() {
        return vid;
    }

    /**
     * Reads the same vid field as getEpisodeId(), so both names return the same number.
     */
    public long getVid() {
        return vid;
    }


    /**
     * Only vid is written here. channelId has its own setter, and the string id is unrelated to
     * both.
     */
    public void setVid(long vid) {
        this.vid = vid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
