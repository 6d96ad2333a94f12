/*
 * Collects everything about one playback and turns it into the "play" log query. Callers fill the
 * private fields through setters and the others directly. toBundle in DacRequest copies the base
 * values, then putFields writes each field under a short key. Where two fields can carry the same
 * value, it picks one of them. When a time computer is attached, its step costs are appended. Null
 * or empty text is left out, while numbers always go in, so an unset count is sent as "0".
 */
package com.zalnera.android.data.dac;

import android.os.Bundle;

import java.util.Map;

/**
 * One playback, from the request of the detail to the stop: what was played, from where, and how
 * long each step and the watching took. Durations are in seconds unless named otherwise.
 */
public class DacPlayEvent extends DacRequest {

    private String playId;
    private String vid;
    private String vvid;
    private String videoType;
    private String vt;
    /**
     * Sent as cvid when it is not 0; otherwise channelId goes out in its place.
     */
    private long channelVid;
    private long channelId;
    private String channelType;
    private String viewFrom;
    private int playType;
    private String title;
    private String videoName;
    private String lbFlag;
    /**
     * Returned by both getViewDuration and getPlayTime, and sent as vd.
     */
    private int viewDuration;
    private int seekCount;
    /**
     * Set by setPrepareDuration. When it is 0 or less, the public prepareDuration is sent instead
     * under the same key.
     */
    private long prepareDurationMs;
    private boolean playSucceeded;
    private int jumpDuration;
    private String jumpSucceeded;
    private int stopReason;
    private int bufferDuration;
    private int averageBitrate;
    private String networkType;
    private String ft;
    /**
     * When set, it wins over averageBitrate in getBitrate.
     */
    private String ftBitrate;
    private String subscriberId;

    /**
     * Used only when prepareDurationMs is not above 0.
     */
    public long prepareDuration;
    public String sourceTag;
    public String resultCode;
    public String sourceType;
    public String siteId;
    public long videoId;
    public String resolution;
    public String playBwt;
    public String cataId;
    public String channelTag;
    public String source;
    public long stayDuration;
    public int phase;
    public String exitMode;
    public int bufferTimes;
    public int bufferCount;
    public int stallDuration;
    public String playFlag;
    public String errorCode;
    public String extraStr;
    public String channelIdStr;
    public long clientTime;
    public String bwt;
    public String bwtFlag;
    public String ppboxVersion;
    public String sdkVersion;
    public String extraInfo;
    public long uiInitDuration;
    public long detailRequestDuration;
    public long adInfoDuration;
    public long adMaterialDuration;
    public long adDisplayDuration;
    public long startDuration;
    public long recordId;
    public String pushId;
    public String clientId;
    /** The bytes the play downloaded in all (pdl), which the live reports send. */
    public long downloadSize;
    public String yxClientId;
    public String fromPlatformId;
    public String orderStatus;
    public String orderId;
    public String operatorFlag;
    public String orderMode;
    public String referer;
    public String pageRef;
    public String tagOne;
    public String tagTwo;
    public int adFlag;
    /**
     * When set, its step costs are added to the query after all other fields, as putCosts writes
     * them.
     */
    public DacTimeComupter timeComputer;
    public long downloadLength;
    public int downloadCount;
    public long downloadBufferTime;
    public boolean playSpecial;
    public String userId;
    public String tokenId;
    public String pgId;

    /**
     * With no base values the query starts empty, because bundleOf turns null into an empty
     * bundle.
     */
    public DacPlayEvent() {
        super(null);
    }

    public DacPlayEvent(Map<String, String> base) {
        super(base);
    }

    public void setPlayId(String playId) {
        this.playId = playId;
    }

    public String getPlid() {
        return playId;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getVid() {
        return vid;
    }

    public void setVvid(String vvid) {
        this.vvid = vvid;
    }

    public String getVdid() {
        return vvid;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public void setVt(String vt) {
        this.vt = vt;
    }

    public void setChannelVid(long channelVid) {
        this.channelVid = channelVid;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public void setViewFrom(String viewFrom) {
        this.viewFrom = viewFrom;
    }

    /** The page the play started from. */
    public String getPsr() {
        return viewFrom;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setLbFlag(String lbFlag) {
        this.lbFlag = lbFlag;
    }

    public void setViewDuration(int viewDuration) {
        this.viewDuration = viewDuration;
    }

    public int getViewDuration() {
        return viewDuration;
    }

    /**
     * The same view duration as getViewDuration, widened to long.
     */
    public long getPlayTime() {
        return viewDuration;
    }

    public void setSeekCount(int seekCount) {
        this.seekCount = seekCount;
    }

    /**
     * Writes the private millisecond field, not the public prepareDuration; putFields prefers this
     * one whenever it is above 0.
     */
    public void setPrepareDuration(long prepareDuration) {
        this.prepareDurationMs = prepareDuration;
    }

    public void setPlaySucceeded(boolean playSucceeded) {
        this.playSucceeded = playSucceeded;
    }

    public void setJumpDuration(int jumpDuration) {
        this.jumpDuration = jumpDuration;
    }

    public void setJumpSucceeded(String jumpSucceeded) {
        this.jumpSucceeded = jumpSucceeded;
    }

    public void setStopReason(int stopReason) {
        this.stopReason = stopReason;
    }

    public void setBufferDuration(int bufferDuration) {
        this.bufferDuration = bufferDuration;
    }

    /**
     * Returns bufferDuration, the same value that is sent as buffer.
     */
    public long getBufferTime() {
        return bufferDuration;
    }

    public void setAverageBitrate(int averageBitrate) {
        this.averageBitrate = averageBitrate;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setFt(String ft) {
        this.ft = ft;
    }

    public void setFtBitrate(String ftBitrate) {
        this.ftBitrate = ftBitrate;
    }

    /** The bitrate of the chosen stream, or the measured average when none was given. */
    public String getBitrate() {
        // With ftBitrate null and averageBitrate 800 this gives "800". With ftBitrate "1200" it
        // gives "1200", whatever the average is.
        return ftBitrate != null ? ftBitrate : String.valueOf(averageBitrate);
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    public long getDownloadLength() {
        return downloadLength;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    /** The time the ads were shown. */
    public long getAdsLength() {
        return adDisplayDuration;
    }

    @Override
    public String getLogName() {
        return "play";
    }

    @Override
    protected void putFields(Bundle b) {
        put(b, "plid", playId);
        put(b, "vid", vid);
        put(b, "vvid", vvid);
        put(b, "vtype", videoType);
        put(b, "vt", vt);
        // For example, channelVid 0 and channelId 35 sends cvid "35". When both are 0, "0" is
        // sent.
        put(b, "cvid", channelVid != 0 ? channelVid : channelId);
        put(b, "ctype", channelType);
        put(b, "from", viewFrom);
        put(b, "ptype", playType);
        // videoName stands in only for a null title. An empty title is kept and then left out by
        // put.
        put(b, "title", title != null ? title : videoName);
        put(b, "lb", lbFlag);
        put(b, "vd", viewDuration);
        put(b, "seek", seekCount);
        // prepareDurationMs 0 with prepareDuration 1500 sends "1500"; prepareDurationMs 900 sends
        // "900".
        put(b, "prepare", prepareDurationMs > 0 ? prepareDurationMs : prepareDuration);
        // Always present, as "1" or "0".
        put(b, "ok", playSucceeded ? "1" : "0");
        put(b, "jump", jumpDuration);
        put(b, "jumpok", jumpSucceeded);
        put(b, "stop", stopReason);
        // buffer is the duration, while bufcnt and buftimes are the two counters; all are sent as
        // numbers even when 0.
        put(b, "buffer", bufferDuration);
        put(b, "bufcnt", bufferCount);
        put(b, "buftimes", bufferTimes);
        put(b, "stall", stallDuration);
        put(b, "br", getBitrate());
        put(b, "net", networkType);
        put(b, "ft", ft);
        put(b, "imsi", subscriberId);
        put(b, "tag", sourceTag);
        put(b, "result", resultCode);
        put(b, "stype", sourceType);
        put(b, "site", siteId);
        // A zero id becomes null, so put leaves the key out rather than sending "0". ctime and
        // record below work the same way.
        put(b, "videoid", videoId != 0 ? videoId : null);
        put(b, "res", resolution);
        put(b, "bwt", bwt);
        put(b, "playbwt", playBwt);
        put(b, "bwtflag", bwtFlag);
        put(b, "cata", cataId);
        put(b, "ctag", channelTag);
        put(b, "source", source);
        put(b, "stay", stayDuration);
        put(b, "phase", phase);
        put(b, "exit", exitMode);
        put(b, "flag", playFlag);
        put(b, "err", errorCode);
        put(b, "extra", extraStr);
        put(b, "cids", channelIdStr);
        put(b, "ctime", clientTime != 0 ? clientTime : null);
        put(b, "ppbox", ppboxVersion);
        put(b, "sdk", sdkVersion);
        put(b, "info", extraInfo);
        put(b, "ui", uiInitDuration);
        put(b, "detail", detailRequestDuration);
        put(b, "adinfo", adInfoDuration);
        put(b, "admaterial", adMaterialDuration);
        put(b, "addisplay", adDisplayDuration);
        put(b, "start", startDuration);
        put(b, "record", recordId != 0 ? recordId : null);
        put(b, "pushid", pushId);
        put(b, "clientid", clientId);
        put(b, "yxclientid", yxClientId);
        put(b, "platformid", fromPlatformId);
        put(b, "order", orderStatus);
        put(b, "orderid", orderId);
        put(b, "operator", operatorFlag);
        put(b, "ordermode", orderMode);
        put(b, "referer", referer);
        put(b, "pageref", pageRef);
        put(b, "tag1", tagOne);
        put(b, "tag2", tagTwo);
        put(b, "ad", adFlag);
        put(b, "puid", userId);
        put(b, "tknid", tokenId);
        put(b, "pgid", pgId);
        // Without a time computer, none of the cost keys are sent.
        if (timeComputer != null) {
            timeComputer.putCosts(b);
        }
    }
}
