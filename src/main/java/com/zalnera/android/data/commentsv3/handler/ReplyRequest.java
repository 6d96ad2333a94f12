package com.zalnera.android.data.commentsv3.handler;

/**
 * Input for ReplyHandler. platform defaults to "zalnera". token feeds the headers and content feeds
 * the JSON body.
 */
public final class ReplyRequest {
    String platform = "zalnera";
    String refName;
    String feedId;
    ReplyContent content;
    String token;

    public void setContent(ReplyContent content) {
        this.content = content;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRefName(String refName) {
        this.refName = refName;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
