/*
 * Serializable summary of one video as lists, history and widgets pass it around. Some fields are
 * public and also have accessors (id, title, vid), so a write through either path changes the same
 * value. The rest are private, with getters and only a few setters. properties starts as an empty
 * list rather than null, and duration in seconds feeds hasDuration.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String shortTitle;
    private String category;
    private String coverUrl;
    private String date;
    /**
     * id, videoId and vid are three separate long fields; setting one never changes another.
     */
    public long id;
    private String imageUrl;
    private String number;
    private String playInfo;
    private String posterUrl;
    private double score;
    private String season;
    private String slotUrl;
    private String state;
    private String subtitle;
    public String title;
    private String type;
    private long videoId;
    /**
     * Public, and also exposed through getVid and setVid; both paths touch this one field.
     */
    public long vid;
    private String vipFlag;
    private String year;
    private boolean live;
    private boolean vip;
    private boolean online;
    private boolean playable;
    public String description;
    public String episodeStatus;
    public String episode;
    public String playLink;
    /**
     * Created empty with each instance, so callers can add properties without a null check.
     */
    public ArrayList<VideoProperty> properties = new ArrayList<VideoProperty>();
    /** 时长，秒；0 为未知 */
    public int duration;
    public int sourceId;
    public String summary;
    public String url;

    /**
     * Leaves every field at its default: nulls, zeros, false and an empty properties list.
     */
    public VideoInfo() {
    }

    /**
     * Sets only vid; id and videoId stay 0 and every text field stays null.
     */
    public VideoInfo(long vid) {
        this.vid = vid;
    }

    public String getCategory() {
        return category;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDate() {
        return date;
    }

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getNumber() {
        return number;
    }

    public String getPlayInfo() {
        return playInfo;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public double getScore() {
        return score;
    }

    public String getSeason() {
        return season;
    }

    public String getSlotUrl() {
        return slotUrl;
    }

    /** The video's state text (an episode of a list gives its flags instead: EpisodeItem). */
    public Object getState() {
        return state;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getVideoId() {
        return videoId;
    }

    public long getVid() {
        return vid;
    }

    public String getVipFlag() {
        return vipFlag;
    }

    public String getYear() {
        return year;
    }

    public boolean isLive() {
        return live;
    }

    public boolean isVip() {
        return vip;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVid(long vid) {
        this.vid = vid;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setPlayable(boolean playable) {
        this.playable = playable;
    }

    public boolean hasDuration() {
        // Strictly positive: the 0 that means unknown, and any negative value, both report no
        // duration.
        return duration > 0;
    }

    /** 标题 */
    public String getShortTitle() {
        return shortTitle;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setSlotUrl(String slotUrl) {
        this.slotUrl = slotUrl;
    }
}
