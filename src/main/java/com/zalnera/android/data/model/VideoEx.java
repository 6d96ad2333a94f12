/*
 * Wraps a Video with its position in a list and its played record. The copy constructor copies
 * display fields, play code, file length and id. Fields used only by virtual videos are copied
 * only when the source is virtual. isPlayed stays false until a VideoPlayedInfo is attached.
 */
package com.zalnera.android.data.model;

/**
 * A video item in the list.The class extends the property {@link VideoPlayedInfo}
 */
public class VideoEx extends Video {

    private static final long serialVersionUID = 1L;

    /**
     * 视屏播放信息
     */
    private VideoPlayedInfo videoPlayedInfo;

    /**
     * 视屏索引
     */
    private int videoIndex;

    public VideoEx(long vid) {
        setVid(vid);
    }

    public VideoEx(Video video, int videoIndex) {
        setTitle(video.getTitle());
        setPlayCode(video.getPlayCode());
        setFileLength(video.getFileLength());
        // For a virtual source this stores the parsed virtualID in vid. getVid on the copy still
        // reads virtualID, which setVirtualValues copies below.
        setVid(video.getVid());
        setVideoIndex(videoIndex);
        // copy attribute
        sloturl = video.sloturl;
        imgUrl = video.imgUrl;
        subTitle = video.subTitle;
        olt = video.olt;
        duration = video.duration;
        durationSecond = video.durationSecond;
        date = video.date;
        pay = video.pay;
        vip = video.vip;
        pv = video.pv;
        contentType = video.contentType;
        forceTitle = video.forceTitle;
        playType = video.playType;
        icon = video.icon;
        // isVirtual is copied directly from the source's getter. A non-virtual copy keeps url,
        // extid, siteId and virtualID at their defaults.
        isVirtual = video.isVirtual();
        if (isVirtual) {
            setVirtualValues(video);
        }
    }

    private void setVirtualValues(Video video) {
        siteId = video.siteId;
        m3u8Url = video.m3u8Url;
        swfUrl = video.swfUrl;
        extid = video.extid;
        url = video.url;
        virtualID = video.virtualID;
        contentType = video.contentType;
    }

    public int getVideoIndex() {
        return videoIndex;
    }

    public void setVideoIndex(int videoIndex) {
        this.videoIndex = videoIndex;
    }

    public VideoPlayedInfo getVideoPlayedInfo() {
        return videoPlayedInfo;
    }

    public void setVideoPlayedInfo(VideoPlayedInfo videoPlayedInfo) {
        this.videoPlayedInfo = videoPlayedInfo;
    }

    public boolean isPlayed() {
        // False when no played info is attached; otherwise the attached record decides.
        return null != getVideoPlayedInfo() && getVideoPlayedInfo().isPlayed();
    }
}
