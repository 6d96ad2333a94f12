/*
 * Fields are package-private and are read directly by FeedListHandler's signUrl and buildUrl.
 */
package com.zalnera.android.data.commentsv3.handler;

/**
 * Query inputs for FeedListHandler. platform defaults to "zalnera" and showTop to true.
 */
public final class FeedListParams {
    String platform = "zalnera";
    String refName;
    String pageSize;
    /**
     * Cursor sent as nt; like pageSize, it is skipped when null or empty.
     */
    String nt;
    boolean showTop = true;

    public void setShowTop(boolean showTop) {
        this.showTop = showTop;
    }

    public void setRefName(String refName) {
        this.refName = refName;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setNt(String nt) {
        this.nt = nt;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
