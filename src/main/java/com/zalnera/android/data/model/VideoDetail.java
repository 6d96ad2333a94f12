/*
 * Serializable detail record for one program: cast, director, area, year, duration, image, title
 * and rating fields. vid is the only field with a setter; the rest are read through getters.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

public class VideoDetail implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String actors;
    private String area;
    private String director;
    /**
     * duration and year are kept as text, not numbers.
     */
    private String duration;
    private String imageUrl;
    /**
     * ratingCount and rating are separate ints; nothing here derives one from the other.
     */
    private int ratingCount;
    private int rating;
    private String title;
    private String year;
    // 节目 id（pad 旧版详情页按它加载和收藏）
    private String vid;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getActors() {
        return actors;
    }

    public String getArea() {
        return area;
    }

    public String getDirector() {
        return director;
    }

    public String getDuration() {
        return duration;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getRatingCount() {
        return ratingCount;
    }

    public int getRating() {
        return rating;
    }

    public String getTitle() {
        return title;
    }

    public String getYear() {
        return year;
    }

}
