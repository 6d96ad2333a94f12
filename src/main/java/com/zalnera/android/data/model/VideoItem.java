package com.zalnera.android.data.model;

import java.io.Serializable;

public class VideoItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String shareTitle;
    private String coverUrl;
    private String titleSuffix;
    /** 各码流 */
    public final java.util.ArrayList<StreamInfo> streams = new java.util.ArrayList<StreamInfo>();
    /** 播放服务器 */
    public final java.util.ArrayList<PlayServerInfo> servers = new java.util.ArrayList<PlayServerInfo>();
    private int channelId;
    private String duration;
    public String endTime;
    private int headTime;
    private int id;
    private String imageUrl;
    private String image;
    private String imgUrl;
    private String largeImage;
    private String liveDate;
    public String startTime;
    private String subtitle;
    private int tailTime;
    private String title;
    private String url;
    private String verticalImage;
    /** 播放信息里的频道 */
    public Channel channel;
    public String date;
    public String errorInfo;
    public String playStat;
    /** 请求播放信息时的 SystemClock.elapsedRealtime() */
    public long requestElapsedTime;
    /** 正在直播的节目名 */
    private String programTitle;

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    /** 直播视频的 vid 即它的 id */
    public void setVid(long vid) {
        this.id = (int) vid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setProgramTitle(String programTitle) {
        this.programTitle = programTitle;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getDuration() {
        return duration;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getHeadTime() {
        return headTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImage() {
        return image;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLargeImage() {
        return largeImage;
    }

    public String getLiveDate() {
        return liveDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getTailTime() {
        return tailTime;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getVerticalImage() {
        return verticalImage;
    }

    /** 频道 id */
    public int a() {
        return channelId;
    }

    /** 标题 */
    public String b() {
        return shareTitle;
    }

    /** 封面图地址 */
    public String d() {
        return coverUrl;
    }

    /**
     * The type parameter of a play-info request: the device platform ("pad.android"...), then
     * ".download" for a download and ".vip" for a VIP user, as BoxPlay2.getType builds it.
     */
    public static String buildPlatformParam(String platform, boolean isDownload, boolean isVip, boolean isCloud) {
        return BoxPlay2.getType(platform, isDownload, isVip, isCloud, null);
    }

    /** 码流 ft 在第一个服务器上的播放地址；没有该码流或服务器时为 null */
    public String getPlayUrl(int ft) {
        StreamInfo stream = getStream(ft);
        PlayServerInfo server = getServer(0);
        if (stream == null || server == null) {
            return null;
        }
        return "http://" + server.host + "/" + stream.id;
    }

    /** 第 index 个播放服务器，越界时为 null */
    public PlayServerInfo getServer(int index) {
        return index >= 0 && index < servers.size() ? servers.get(index) : null;
    }

    /** 码流类型 ft 的流，没有时为 null */
    public StreamInfo getStream(int ft) {
        for (StreamInfo stream : streams) {
            if (stream.ft == ft) {
                return stream;
            }
        }
        return null;
    }

    /** 标题后缀（如集数） */
    public String i() {
        return titleSuffix;
    }

    /** 播放信息里的频道：id，类型（"3" 点播文件，"4" 二代直播流），和它的文件或直播流 */
    public static class Channel implements Serializable {
        private static final long serialVersionUID = 1L;
        public String id;
        public String type;
        public Line file;
        public Line stream;
    }

    /** 频道的文件或直播流：默认码流，直播的分片间隔和延时（秒） */
    public static class Line implements Serializable {
        private static final long serialVersionUID = 1L;
        public int defaultFt;
        public int interval;
        public int delay;
    }

}
