package com.zalnera.android.data.i;

import java.io.Serializable;

/** The video a TV detail is opened for. */
public class VideoInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private long videoId;

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    /** How far it was watched (ms), from the play history; 0 when never. */
    private long playedDuration;

    public long getPlayedDuration() {
        return playedDuration;
    }

    public void setPlayedDuration(long playedDuration) {
        this.playedDuration = playedDuration;
    }
}
