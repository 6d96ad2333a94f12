package com.zalnera.android.data.i;

/** An episode played or downloaded from another device: the video and its format. */
public class DMCEvent extends VideoSubset {
    private static final long serialVersionUID = 1L;

    private long videoId;
    private String videoName;
    public String videoFormat;

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    /** The id of the video, as the play history keys it. */
    public long getVid() {
        return videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
}
