package com.zalnera.android.data.commentsv3.handler;

/**
 * Holds the platform, ref, feed id and paging for a reply list. platform defaults to "zalnera".
 */
public final class ReplyListParams {
    String platform = "zalnera";
    String refName;
    String feedId;
    ReplyPageParams pageParams;

    public void setPageParams(ReplyPageParams pageParams) {
        this.pageParams = pageParams;
    }

    public void setRefName(String refName) {
        this.refName = refName;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
