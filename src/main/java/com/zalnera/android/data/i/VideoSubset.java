package com.zalnera.android.data.i;

import java.io.Serializable;

/**
 * An episode of a channel on the TV detail: its id, index, title and subtitle, picture, and
 * flag ("1" the one to select).
 */
public class VideoSubset implements Serializable {
    private static final long serialVersionUID = 1L;
    public long episodeId;
    public int index;
    public String title;
    public String subtitle;
    public String posterUrl;
    public String flag = "";

    public long getEpisodeId() {
        return episodeId;
    }

    /** The title, with the subtitle after a dash when it says something else. */
    public String getDisplayTitle() {
        if (subtitle == null || subtitle.length() == 0 || subtitle.equals(title)) {
            return title == null ? "" : title;
        }
        return (title == null ? "" : title) + "-" + subtitle;
    }

    /** The episode's video as the play history knows it (how far it was watched), or null. */
    private VideoInfo videoInfo;

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }
}
