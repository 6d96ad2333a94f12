/*
 * Describes an album on top of ChannelItem: credits, genre, area, times, and a raw item list that
 * EpisodeLoader.load turns into episodes.
 */
package com.zalnera.android.data.model;

import java.util.ArrayList;

public class Album extends ChannelItem {
    private static final long serialVersionUID = 1L;

    private String actors;
    private String area;
    private String description;
    private String director;
    private String displayType;
    private String duration;
    private String genre;
    /**
     * Untyped: EpisodeLoader.load keeps only its ProgramItem entries, skips the rest, and returns
     * an empty list when this is null.
     */
    private ArrayList items;
    private String publishTime;
    public String column;

    public String getActors() {
        return actors;
    }

    public String getArea() {
        return area;
    }

    public String getDescription() {
        return description;
    }

    public String getDirector() {
        return director;
    }

    public String getDisplayType() {
        return displayType;
    }

    public String getDuration() {
        return duration;
    }

    public String getGenre() {
        return genre;
    }

    public ArrayList getItems() {
        return items;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    public String getPublishTime() {
        return publishTime;
    }

}
