package com.zalnera.android.data.handler;

/**
 * One report of an online play: the platform, the play (mode, vvid, stream, channel, category),
 * when and how it started, the plays counted and their time, the network, and the stalls
 * (buffering) since the last one. sourceTag and videoId are set afterwards by the reporter. As a PlayOnlineInfo it carries the bandwidth type it
 * knows (bwtp: bwt); the SDK's own values stay unset.
 */
public class OnlineDataRecord extends PlayOnlineInfo {
    public String plt;
    public String playMode;
    public String uuid;
    public String vvid;
    public String streamCode;
    public String chl;
    public String catId;
    public String srcCat;
    public String ts;
    public String errorCode;
    public String reportFlag;
    /** How the play ended (set by the last report of a stopped play). */
    public String endType;
    public String clientVer;
    public String deviceId;
    public String channel;
    public String startTime;
    public String playCount;
    public String playDuration;
    public String netType;
    public String formatType;
    public String firstPlayDuration;
    public String firstPlayFlag;
    public String bufferCount;
    public String bufferTime;
    public String liveFt;
    public String bwt;
    public String channelName;
    public String sourceTag;
    public String videoId;

    public OnlineDataRecord(String plt,
            String playMode,
            String uuid,
            String vvid,
            String streamCode,
            String chl,
            String catId,
            String srcCat,
            String ts,
            String errorCode,
            String reportFlag,
            String clientVer,
            String deviceId,
            String channel,
            String startTime,
            String playCount,
            String playDuration,
            String netType,
            String formatType,
            String firstPlayDuration,
            String firstPlayFlag,
            String bufferCount,
            String bufferTime,
            String liveFt,
            String bwt,
            String channelName) {
        this.plt = plt;
        this.playMode = playMode;
        this.uuid = uuid;
        this.vvid = vvid;
        this.streamCode = streamCode;
        this.chl = chl;
        this.catId = catId;
        this.srcCat = srcCat;
        this.ts = ts;
        this.errorCode = errorCode;
        this.reportFlag = reportFlag;
        this.clientVer = clientVer;
        this.deviceId = deviceId;
        this.channel = channel;
        this.startTime = startTime;
        this.playCount = playCount;
        this.playDuration = playDuration;
        this.netType = netType;
        this.formatType = formatType;
        this.firstPlayDuration = firstPlayDuration;
        this.firstPlayFlag = firstPlayFlag;
        this.bufferCount = bufferCount;
        this.bufferTime = bufferTime;
        this.liveFt = liveFt;
        this.bwt = bwt;
        this.bwtp = bwt;
        this.channelName = channelName;
    }
}
