package com.zalnera.android.data.model;

import android.text.TextUtils;

import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.io.Serializable;
import java.util.HashMap;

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
    /** 各码流 ft 的播放地址，由播放信息算出 */
    private final HashMap<Integer, String> playUrls = new HashMap<Integer, String>();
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
        return date;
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

    /** 标题 */
    public String getShareTitle() {
        return shareTitle;
    }

    /** 封面图地址 */
    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * The type parameter of a play-info request: the device platform ("pad.android"...), then
     * ".download" for a download and ".vip" for a VIP user, as BoxPlay2.getType builds it.
     */
    public static String buildPlatformParam(String platform, boolean isDownload, boolean isVip, boolean isCloud) {
        return BoxPlay2.getType(platform, isDownload, isVip, isCloud, null);
    }

    /** 码流 ft 的播放地址；播放信息里没有该码流的地址时为 null */
    public String getPlayUrl(int ft) {
        return playUrls.get(ft);
    }

    /** 码流 ft 的播放服务器；没有该码流的服务器时为第一个，一个都没有时为 null */
    public PlayServerInfo getServer(int ft) {
        for (PlayServerInfo server : servers) {
            if (server.ft == ft) {
                return server;
            }
        }
        return servers.isEmpty() ? null : servers.get(0);
    }

    /**
     * The pad player's view of a play-info reply read by BoxPlayHandler: the channel with its
     * file (on demand, "3") or live stream ("4") and their default ft, one StreamInfo per item,
     * one PlayServerInfo per dt (host with port, server time in ms), head and tail points in
     * seconds, the error code as errorInfo, and each stream's play URL as BoxPlay2 builds it
     * (on demand: the server's file URL; live: the play link).
     */
    public static VideoItem fromBoxPlay(BoxPlay2 play) {
        VideoItem item = new VideoItem();
        item.errorInfo = play.error;
        item.requestElapsedTime = play.boxplayRequestTime;
        item.startTime = play.startTime;
        item.endTime = play.endTime;
        item.headTime = play.getStartTime();
        item.tailTime = play.getEndTime();
        BoxPlay2$Channel ch = play.channel;
        if (ch == null) {
            return item;
        }
        Channel channel = new Channel();
        channel.id = ch.url;
        channel.type = ch.channelType;
        item.channel = channel;
        item.channelId = ParseUtil.parseInt(ch.url);
        item.title = ch.code;
        java.util.List<BoxPlay2$Channel$Item> items = null;
        if (ch.fileInfo != null) {
            channel.file = new Line();
            channel.file.defaultFt = ch.fileInfo.cur;
            if (play.isPPVod()) {
                items = ch.fileInfo.itemList;
            }
        }
        if (ch.streamInfo != null) {
            channel.stream = new Line();
            channel.stream.defaultFt = ch.streamInfo.cft;
            channel.stream.interval = ParseUtil.parseInt(ch.streamInfo.interval);
            channel.stream.delay = ParseUtil.parseInt(ch.streamInfo.delay);
            if (play.isZalneRa2()) {
                items = ch.streamInfo.itemList;
            }
        }
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                BoxPlay2$Channel$Item src = items.get(i);
                StreamInfo stream = new StreamInfo();
                stream.ft = src.ft;
                stream.id = src.rid;
                stream.name = src.rid;
                stream.bitrate = src.bitrate;
                // the stream index the players and the DLNA controller hand back (getStream, the
                // ppvod address's f, getPlayUrl) is the stream's ft
                stream.index = src.ft;
                item.streams.add(stream);
                String url = buildPlayUrl(play, src.ft, false);
                if (url != null) {
                    item.playUrls.put(src.ft, url);
                }
            }
        }
        for (BoxPlay2$Dt dt : play.dtList) {
            if (TextUtils.isEmpty(dt.sh)) {
                continue;
            }
            PlayServerInfo server = new PlayServerInfo();
            server.ft = dt.ft;
            server.host = dt.sh.contains(":") || TextUtils.isEmpty(dt.port) ? dt.sh : dt.sh + ":" + dt.port;
            try {
                server.time = TextUtils.isEmpty(dt.st) ? 0L : new java.util.Date(dt.st).getTime();
            } catch (IllegalArgumentException e) {
                LogUtils.error("server time: " + dt.st);
            }
            StreamInfo stream = item.getStream(dt.ft);
            server.streamName = stream == null ? null : stream.name;
            item.servers.add(server);
        }
        return item;
    }

    /**
     * The play URL of stream ft as BoxPlay2 builds it with its type parameter: on demand the
     * server's file URL, live the play link; null when the reply has none for ft or the server
     * time of the stream's dt is not a date.
     */
    static String buildPlayUrl(BoxPlay2 play, int ft, boolean needVip) {
        try {
            return play.isPPVod() ? play.getVideoUrl(ft, needVip) : play.getPlaylink2(ft);
        } catch (IllegalArgumentException e) {
            LogUtils.error("play url ft=" + ft + ": " + e);
            return null;
        }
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
    public String getTitleSuffix() {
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
