package com.zalnera.androidphone.ui.share;

/**
 * What a share link names: the video, and the programme it belongs to (0 when it stands alone).
 */
public class ShareInfo {

    private final int vid;
    private final int parentVid;

    public ShareInfo(int vid, int parentVid) {
        this.vid = vid;
        this.parentVid = parentVid;
    }

    public int getVid() {
        return vid;
    }

    public int getParentVid() {
        return parentVid;
    }
}
