package com.zalnera.android.data.model;

/** A pushed entertainment-channel message kept in the history: the channel, the text and when it came. */
public class ChannelRecord {
    public String channelId;
    public long time;
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
