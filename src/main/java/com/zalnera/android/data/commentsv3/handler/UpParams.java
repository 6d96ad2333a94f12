package com.zalnera.android.data.commentsv3.handler;

/**
 * Target feed id for UpHandler. platform defaults to "zalnera".
 */
public final class UpParams {
    String platform = "zalnera";
    String id;

    public void setId(String id) {
        this.id = id;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
