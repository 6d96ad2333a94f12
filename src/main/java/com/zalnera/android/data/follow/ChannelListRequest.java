package com.zalnera.android.data.follow;

/** A page of the channels related to a channel: who asks (platform, device, system) and which page. */
public class ChannelListRequest {
    public String type;
    public String platform;
    public String channelId;
    public String page;
    public String pageSize;
    public String osVersion;
    public String deviceId;
}
