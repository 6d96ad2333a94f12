/*
 * Serializable list entry for a video: two long ids, a title, several image URLs, a score and a
 * language, plus public type, episodeNo and updateDate fields.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

public class ChannelItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String coverUrl;
    private String episodeInfo = ""; // 更新到第几集，没有时为空串
    private String language;
    /**
     * id and vid are separate longs. setId changes only id, and vid has no setter here.
     */
    private long id;
    private String imageUrl;
    private String posterUrl;
    private String slotUrl;
    private int score;
    private String thumbnailUrl;
    private String title;
    public String type;
    private long vid;
    public String episodeNo;
    public String updateDate;

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getEpisodeInfo() {
        return episodeInfo;
    }

    public void setEpisodeInfo(String episodeInfo) {
        // Maps null to an empty string, which keeps the field's non-null default, so callers can
        // call isEmpty() on the getter's result without a null check.
        this.episodeInfo = episodeInfo == null ? "" : episodeInfo;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * posterUrl, thumbnailUrl and score have getters but no setters, so nothing in this class
     * writes them.
     */
    public String getPosterUrl() {
        return posterUrl;
    }

    public int getScore() {
        return score;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    /**
     * Reads vid, not id, so a value given to setId does not show here.
     */
    public long getVid() {
        return vid;
    }


    public String getSlotUrl() {
        return slotUrl;
    }

    public void setSlotUrl(String slotUrl) {
        this.slotUrl = slotUrl;
    }

}
