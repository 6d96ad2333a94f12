package com.zalnera.android.data.model;

import java.util.ArrayList;

public class OnDemandVideo extends VideoInfo {
    private static final long serialVersionUID = 1L;

    private ArrayList episodes;
    private int videoCount;
    private ArrayList videoList;
    private boolean downloadable;
    private boolean favoriteEnabled;
    private boolean multiEpisode;
    private boolean series;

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
