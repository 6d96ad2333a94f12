package com.zalnera.android.data.handler;

/**
 * One report of an online play: the platform, the play (mode, vvid, stream, channel, category),
 * when and how it started, the reporting round and the stalls since the last one. sourceTag and
 * videoId are set afterwards by the reporter. As a PlayOnlineInfo it carries the bandwidth type it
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
    public String clientVer;
    public String deviceId;
    public String channel;
    public String startTime;
    public String reportCount;
    public String playTime;
    public String mobileNet;
    public String formatType;
    public String firstPlayDuration;
    public String firstPlayFlag;
    public String stallCount;
    public String stallTime;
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
            String reportCount,
            String playTime,
            String mobileNet,
            String formatType,
            String firstPlayDuration,
            String firstPlayFlag,
            String stallCount,
            String stallTime,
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
        this.reportCount = reportCount;
        this.playTime = playTime;
        this.mobileNet = mobileNet;
        this.formatType = formatType;
        this.firstPlayDuration = firstPlayDuration;
        this.firstPlayFlag = firstPlayFlag;
        this.stallCount = stallCount;
        this.stallTime = stallTime;
        this.liveFt = liveFt;
        this.bwt = bwt;
        this.bwtp = bwt;
        this.channelName = channelName;
    }
}
