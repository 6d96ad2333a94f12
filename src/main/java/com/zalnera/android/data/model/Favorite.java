/*
 * Holds one favorite video as a DbItem: an Integer id, then name, picture URL, actor, mark, length
 * and video id as strings, and a firstClicked flag. Values come in through the full constructor or
 * the setters, and the getters return them as stored.
 */
package com.zalnera.android.data.model;

import com.zalnera.android.commonclass.DbItem;

public class Favorite extends DbItem {

    /**
     * Sets every field from its argument in order, storing nulls as given.
     */
    public Favorite(Integer id, String videoName, String videoPicUrl,
            String videoActor, String videoMark, String videoLength,
            String videoId, boolean firstClicked) {
        super();
        this.id = id;
        this.videoName = videoName;
        this.videoPicUrl = videoPicUrl;
        this.videoActor = videoActor;
        this.videoMark = videoMark;
        this.videoLength = videoLength;
        this.videoId = videoId;
        this.firstClicked = firstClicked;
    }

    /**
     * Leaves every field null except firstClicked, which is false.
     */
    public Favorite() {
        super();
    }

    /**
     * Integer, not int, so it can be null, e.g. after the no-argument constructor.
     */
    private Integer id;

    private String videoName;

    private String videoPicUrl;

    private String videoActor;

    private String videoMark;

    /**
     * Length is kept as text; nothing here parses it.
     */
    private String videoLength;

    private String videoId;

    private boolean firstClicked = false;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoPicUrl() {
        return videoPicUrl;
    }

    public void setVideoPicUrl(String videoPicUrl) {
        this.videoPicUrl = videoPicUrl;
    }

    public String getVideoActor() {
        return videoActor;
    }

    public void setVideoActor(String videoActor) {
        this.videoActor = videoActor;
    }

    public String getVideoMark() {
        return videoMark;
    }

    public void setVideoMark(String videoMark) {
        this.videoMark = videoMark;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public boolean isFirstClicked() {
        return firstClicked;
    }

    public void setFirstClicked(boolean firstClicked) {
        this.firstClicked = firstClicked;
    }

}
