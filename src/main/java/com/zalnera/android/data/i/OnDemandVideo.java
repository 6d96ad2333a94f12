package com.zalnera.android.data.i;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An on-demand channel on the TV: what the detail shows (title, people, year, area, language,
 * genre, description, poster, score), its episodes, and the channel a download is filed under.
 * type "2" is a standard series; status 1 is not available.
 */
public class OnDemandVideo implements Serializable {
    private static final long serialVersionUID = 1L;

    private long videoId;
    private String type;
    private String title;
    private String director;
    private String year;
    private String area;
    private String language;
    private String genre;
    private String description;
    private String posterUrl;
    private String imageUrl;
    private double score;
    /** How long it runs, in minutes (0 when not known). */
    private int duration;
    private String channelType;
    private long channelId;
    private String channelName;
    private String channelImageUrl;
    private ArrayList<DMCEvent> episodes = new ArrayList<DMCEvent>();
    public ArrayList<ChannelEntry> entries = new ArrayList<ChannelEntry>();
    public int status;

    public long getVideoId() {
        return videoId;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDirector() {
        return director;
    }

    public String getYear() {
        return year;
    }

    public String getArea() {
        return area;
    }

    public String getLanguage() {
        return language;
    }

    public String getGenre() {
        return genre;
    }

    public String getDescription() {
        return description;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public double getScore() {
        return score;
    }

    public int getDuration() {
        return duration;
    }

    public ArrayList<DMCEvent> getEpisodes() {
        return episodes;
    }

    /** More than one entry: a series. */
    public boolean isSeries() {
        return entries != null && entries.size() > 1;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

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
}
