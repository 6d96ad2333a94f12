package com.zalnera.android.data.model;

public class EpisodeItem extends VideoInfo {
    private static final long serialVersionUID = 1L;

    private String playState;
    private String status;
    private boolean albumItem;
    public String a;

    public String getPlayState() {
        return playState;
    }

    public String getStatus() {
        return status;
    }

    public boolean isAlbumItem() {
        return albumItem;
    }

    public String k() {
        return null;
    }

}
