/*
 * Models one video entry as lists, detail pages and players read it: most fields are plain values
 * set through setters or public fields, with String fields mostly defaulting to "" and numbers to
 * 0. A second path, fromBoxPlay, builds an entry from a BoxPlay2 play-info reply, keeps that reply
 * and a VideoItem made from it, and then getStream, getStreamLink and getPlayUrl answer from those
 * two. getPlayUrl writes mediaType into the kept reply before it builds the URL, so mediaType has
 * to be set first. Nested enums give the one-letter codes used for filter flags and sort orders.
 */
package com.zalnera.android.data.model;

import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable so an entry can be stored or passed whole; the transient boxPlayReply is left out
 * of that.
 */
public class ChannelInfo extends BaseModel implements Serializable, Cloneable {
    public ChannelInfo() {
    }

    /**
     * Sets only vid, the same field getChannelId reads; every other field keeps its declared
     * default.
     */
    public ChannelInfo(long vid) {
        super();
        this.vid = vid;
    }

    /**
     * jumpkind starts null, so a check written as JUMP_KIND_URL.equals(getJumpkind()) is the form
     * that cannot throw before a value is set.
     */
    public static final String JUMP_KIND_DETAIL = "0";
    public static final String JUMP_KIND_URL = "1";

    private static final long serialVersionUID = 1L;
    private long vid;
    /**
     * String fields given "" here read back non-null until a caller stores null, while fields
     * without an initializer, such as subtitle, vip, tags or jumpurl, start null.
     */
    private String title = "";
    private String type = "";
    private String catalog = "";
    private String director = "";
    private String act = "";
    private String year = "";
    private String area = "";
    private String imgurl = "";
    private String sloturl = "";
    private String jumpkind; // 跳转类型 0：跳转到详情 1：跳转到网页
    private String jumpurl;// 跳转网页 在jumpkind 为1的时候生效
    private int state = 0;
    private int totalstate = 0;
    private String tips = "";
    private String note = "";
    private double mark = 0;
    private String hot = "";
    private String resolution = "";
    /**
     * Kept as a float, but getDuration truncates it, e.g. 125.9 reads back as 125.
     */
    private float duration = 0;
    private String content = "";
    // 视频的宽高
    private double width = 0;
    private double height = 0;
    private long siteid;

    private int recType;// 影片推荐类型
    private String recTypeInfo;// 影片推荐文字

    public int icon;
    private String subtitle;
    /**
     * Both are declared on one line: imghurl starts null and only onlineTime starts as "".
     */
    public String imghurl, onlineTime = "";
    public String episodeLastTime; // 连载节目更新时间
    public String vsTitle; // updated
    public String vsValue; // updated info, like "至10集"
    public String vsEpId; // updated vid
    public String cataId;
    public int ftAll;
    public String vt;
    /**
     * A separate int field, not kept in step with duration or getDuration.
     */
    public int durationSecond;
    public String username = ""; // 会员名
    public String share_slogan; // 分享语
    public int upHotAbsolute;// 媒体热度 上升绝对值
    public int upHot; // 媒体热度 1：上升 0：持平 -1：下降
    private int bitrate;
    public int contype; // 节目类型
    public long pv7; // 节目七天vv
    public boolean mIsCloudPlay = false; // 本地频道云播标识，默认false：非云播，true：云播
    public boolean mIsTribeCloudPlay = false; // 社区云播标识，默认false：非云播，true：云播
    public boolean isCurrentday;// 是否是当前日期
    public boolean isFirstItem; // 是否是第一项
    public boolean isLastItem; // 是否是最后一项
    public String recid; // 推荐req_id
    public String vr = "";
    public String recIcon; // 推荐icon
    private long pv;
    private String vip;
    // 付费标识
    public int pay;
    public float price;
    public int virtualStatus;
    // 对象属性
    public ArrayList<Property> properties;

    private String fixupdate;
    private String flagurl;

    private String vtype;

    public double listPrice;
    public double promotePrice;
    public double vipPrice;

    /**
     * Fluent pair: metaId() reads and metaId(long) writes and returns this, so calls chain, e.g.
     * new ChannelInfo(7).metaId(3).pid(1).fid(2).
     */
    public long metaId() {
        return mMetaId;
    }

    public ChannelInfo metaId(long metaId) {
        mMetaId = metaId;
        return this;
    }

    private long mMetaId;

    // 分集列表（pad 的详情页和播放器选集用），由详情加载时填入
    private ArrayList<VideoInfo> videos;
    // 分季列表，一季一个 EpisodeInfo
    private ArrayList<EpisodeInfo> episodes;

    public ArrayList<VideoInfo> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<VideoInfo> videos) {
        this.videos = videos;
    }

    public ArrayList<EpisodeInfo> getEpisodes() {
        return episodes;
    }

    public void setEpisodes(ArrayList<EpisodeInfo> episodes) {
        this.episodes = episodes;
    }

    /** 有分季列表的节目 */
    public boolean isSeries() {
        // False both when episodes was never set (null) and when it was set to an empty list; a
        // single season is enough for true.
        return episodes != null && !episodes.isEmpty();
    }

    // pad 版详情页、下载页和播放器读的成员，由详情加载时填入
    public int vipType; // 1 会员专享
    public String subType;
    private String tags;
    private boolean virtual; // 虚拟频道：分集来自别的站点
    private boolean showTitle; // 分集按标题显示，没有标题的用节目名
    private boolean multiSource;
    private boolean shareable;

    /**
     * Alias of getVid and setVid: both pairs read and write the same vid field, so setChannelId(5)
     * followed by getVid() gives 5.
     */
    public long getChannelId() {
        return vid;
    }

    public void setChannelId(long channelId) {
        this.vid = channelId;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public boolean isVirtual() {
        return virtual;
    }

    public void setVirtual(boolean virtual) {
        this.virtual = virtual;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public boolean isMultiSource() {
        return multiSource;
    }

    public void setMultiSource(boolean multiSource) {
        this.multiSource = multiSource;
    }

    public boolean isShareable() {
        return shareable;
    }

    public void setShareable(boolean shareable) {
        this.shareable = shareable;
    }

    /** The channel's videos: the episode list here; ChannelDetailInfo gives its own. */
    public ArrayList<?> getVideoList() {
        return videos;
    }

    /**
     * Label hooks for an episode: the default text is type, and while showTitle is true both the
     * custom text and the empty-case text are title.
     */
    public String getDefaultText() {
        return type;
    }

    /**
     * Follows showTitle only; an empty title does not change the answer.
     */
    public boolean hasCustomText() {
        return showTitle;
    }

    public String getCustomText() {
        return title;
    }

    public boolean hasEmptyText() {
        return showTitle;
    }

    public String getEmptyText() {
        return title;
    }

    @Override
    public Object clone() {
        // On CloneNotSupportedException the error is logged and null is returned, so a caller gets
        // either the copy from super.clone() or null.
        ChannelInfo item = null;
        try {
            item = (ChannelInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            LogUtils.error(e.toString(), e);
        }
        return item;
    }

    public long pid() {
        return mPid;
    }

    /**
     * Same fluent pattern as metaId, here for mPid; fid works the same way for mFid.
     */
    public ChannelInfo pid(long pid) {
        mPid = pid;
        return this;
    }

    private long mPid;

    public long fid() {
        return mFid;
    }

    public ChannelInfo fid(long fid) {
        mFid = fid;
        return this;
    }

    private long mFid;

    /**
     * Writes mTips, which getTips and setTips never touch; tips(String)/tips() and
     * getTips()/setTips() hold two separate values.
     */
    public ChannelInfo tips(String tips) {
        this.mTips = tips;
        return this;
    }

    public String tips() {
        return mTips;
    }

    private String mTips;

    private long modifyTime; // 更新时间

    private String subChannel = "";
    private String playCode = "";

    public String getType() {
        return type;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public String getCatalog() {
        return catalog;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getDirector() {
        return director;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getAct() {
        return act;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getYear() {
        return year;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getArea() {
        return area;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setSloturl(String sloturl) {
        this.sloturl = sloturl;
    }

    public String getSloturl() {
        return sloturl;
    }

    public void setJumpkind(String jumpkind) {
        this.jumpkind = jumpkind;
    }

    public String getJumpkind() {
        return jumpkind;
    }

    public void setJumpurl(String jumpurl) {
        this.jumpurl = jumpurl;
    }

    public String getJumpurl() {
        return jumpurl;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setTotalstate(int totalstate) {
        this.totalstate = totalstate;
    }

    public int getTotalstate() {
        return totalstate;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return note;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    /**
     * The cast truncates the stored float, and by Java's float-to-int narrowing any value above
     * Integer.MAX_VALUE comes back as Integer.MAX_VALUE.
     */
    public int getDuration() {
        return (int) duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public long getVid() {
        return vid;
    }

    public void setVid(long vid) {
        this.vid = vid;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getVip() {
        return vip;
    }

    public void setPv(long pv) {
        this.pv = pv;
    }

    public long getPv() {
        return pv;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getFixupdate() {
        return fixupdate;
    }

    public void setFixupdate(String fixupdate) {
        this.fixupdate = fixupdate;
    }

    public double getMark() {
        return mark;
    }

    public void setMark(double mark) {
        this.mark = mark;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public String getFlagurl() {
        return flagurl;
    }

    public void setFlagurl(String flagurl) {
        this.flagurl = flagurl;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getCataId() {
        // Falls back to type only when cataId is null; an empty cataId is returned as it is.
        return this.cataId != null ? this.cataId : getType();
    }

    public String[] getCataIds() {
        // Null for a null, empty or literal "null" cataIds; otherwise splits on commas, e.g.
        // "81,83" gives {"81","83"}, and trailing empty parts are dropped, so "81," gives {"81"}.
        if (TextUtils.isEmpty(cataIds) || "null".equals(cataIds))
            return null;
        return cataIds.split(",");
    }

    public String cataIds;// "81,83";

    private String corner; // 角标
    private String[] flags; // 标志

    /*
	 * CHANNEL_FILTER_FLAG
	 */
    public static enum CHANNEL_FILTER_FLAG {
        FLAG_HD, // 高清 h
        FLAG_RATE, // 评分 r
        FLAG_NEWUPDATE, // 按照更新时间 n
        FLAG_BD, // b
        FLAG_3D, // d
        FLAG_TRAILER, // 预告片 p
        FLAG_BLOOPER, // NG片段 f
        FLAG_CAM; // 抢先版 v

        /**
         * Maps each flag to its one-letter code; FLAG_HD shares the default branch, so it gives
         * "h" like any constant not listed.
         */
        public String toString() {
            String tmpStr = "";
            switch (this) {
                case FLAG_NEWUPDATE:
                    tmpStr = "n";
                    break;
                case FLAG_RATE:
                    tmpStr = "r";
                    break;
                case FLAG_BD:
                    tmpStr = "b";
                    break;
                case FLAG_3D:
                    tmpStr = "d";
                    break;
                case FLAG_TRAILER:
                    tmpStr = "p";
                    break;
                case FLAG_BLOOPER:
                    tmpStr = "f";
                    break;
                case FLAG_CAM:
                    tmpStr = "v";
                    break;
                case FLAG_HD:
                default:
                    tmpStr = "h";
                    break;
            }
            return tmpStr;
        }
    }

    /*
	 * CHANNEL_SORT
	 */
    public static enum CHANNEL_SORT {
        SORT_STADARD, // h
        SORT_DATE, // 按照更新时间 n
        SORT_RANK_LONG, // h
        SORT_RANK_SHORT, // t
        SORT_NAME, // 按照名称 a
        SORT_RATE; // 按照评分 g

        /**
         * SORT_STADARD and SORT_RANK_LONG both give "h", so the code string alone can't tell those
         * two apart.
         */
        public String toString() {
            String tmpStr = "";
            switch (this) {
                case SORT_NAME:
                    tmpStr = "a";
                    break;
                case SORT_DATE:
                    tmpStr = "n";
                    break;
                case SORT_RANK_LONG:
                    tmpStr = "h";
                    break;
                case SORT_RANK_SHORT:
                    tmpStr = "t";
                    break;
                case SORT_RATE:
                    tmpStr = "g";
                    break;
                case SORT_STADARD:
                default:
                    tmpStr = "h";
                    break;
            }
            return tmpStr;
        }
    }

    /*
	 * SEARCH_TYPE
	 */
    public static enum SEARCH_TYPE {
        SEARCH_TYPE_NO, SEARCH_TYPE_STRING, SEARCH_TYPE_FIRSTCHRACTOR, SEARCH_TYPE_SMART;
    }

    /*
	 * attribute
	 */
    public static class Property implements Serializable {
        // 名值对
        public String title; // 名字
        public int id;
        // 对象类型
        public String pTitle; // 类型名称
        public int typeid;
        public int pid; // 对象分类 id
    }

    public String getPlayCode() {
        return playCode;
    }

    public Playlink2 getPlaylink2() {
        return playlink2;
    }

    public void setPlayCode(String playCode) {
        this.playCode = playCode;
    }

    public void setPlaylink2(Playlink2 playlink2) {
        this.playlink2 = playlink2;
    }

    private Playlink2 playlink2; // 播放信息

    public long getSiteid() {
        return siteid;
    }

    public void setSiteid(long siteid) {
        this.siteid = siteid;
    }

    /**
     * Returns the stored array itself, null until one of the setFlags overloads runs.
     */
    public String[] getFlags() {
        return flags;
    }

    public void setFlags(String[] flags) {
        this.flags = flags;
    }

    /**
     * flagString must be non-null; e.g. "h|r" gives {"h","r"}, and a string without '|' gives a
     * one-element array.
     */
    public void setFlags(String flagString) {
        // split on a literal '|', not the regex alternation
        this.flags = flagString.split("\\|");
    }

    public String getCorner() {
        return corner;
    }

    public void setCorner(String corner) {
        this.corner = corner;
    }

    public String getVtype() {
        return vtype;
    }

    public void setVtype(String vtype) {
        this.vtype = vtype;
    }

    public String getRecTypeInfo() {
        return recTypeInfo;
    }

    public void setRecTypeInfo(String recTypeInfo) {
        this.recTypeInfo = recTypeInfo;
    }

    public int getRecType() {
        return recType;
    }

    public void setRecType(int recType) {
        this.recType = recType;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    /**
     * The channel of the play-info reply (box play) this entry was read from by fromBoxPlay: its
     * id, type ("3" on demand, "4" live) and file or live stream with its default ft; null for an
     * entry of a list.
     */
    public VideoItem.Channel channel;

    /** What the reply tells of the channel's address on a ppvod renderer; null as channel. */
    public Detail detail;

    /**
     * The type parameter getPlayUrl puts in a play URL: the request's type (buildParams) as the
     * reply came, "dlnapptv" (BoxPlay2.TYPE_DLNA) when a renderer is to play it.
     */
    public String mediaType;

    /** The reply's streams and their play URLs as the new pad player reads them. */
    private VideoItem boxPlayItem;

    /**
     * transient, so a deserialized copy has it null and getPlayUrl then returns null for that
     * copy.
     */
    private transient BoxPlay2 boxPlayReply;

    /** The type parameter of a play-info request, as VideoItem.buildPlatformParam builds it. */
    public static String buildParams(String platform, boolean isDownload, boolean isVip, boolean isCloud) {
        return VideoItem.buildPlatformParam(platform, isDownload, isVip, isCloud);
    }

    /** The play-info reply as the pad's old player and its DLNA controller read it (through VideoItem.fromBoxPlay). */
    public static ChannelInfo fromBoxPlay(BoxPlay2 reply) {
        // reply must be non-null, as reply.type is read directly. boxPlayItem and channel come
        // from VideoItem.fromBoxPlay; detail is made only when the reply carries a channel,
        // copying its channelType into virtualPath, and otherwise stays null.
        ChannelInfo info = new ChannelInfo();
        info.boxPlayReply = reply;
        info.boxPlayItem = VideoItem.fromBoxPlay(reply);
        info.channel = info.boxPlayItem.channel;
        info.mediaType = reply.type;
        if (reply.channel != null) {
            info.detail = new Detail();
            info.detail.virtualPath = reply.channel.channelType;
        }
        return info;
    }

    /** The stream of type ft in the play-info reply, null when it has none. */
    public StreamInfo getStream(int ft) {
        // Null for entries not made by fromBoxPlay, since only that path sets boxPlayItem;
        // otherwise VideoItem's own lookup decides.
        return boxPlayItem == null ? null : boxPlayItem.getStream(ft);
    }

    /** The address of stream ft as the reply gave it (with the request's type), null when none. */
    public StreamLink getStreamLink(int ft) {
        // Wraps the URL in a new StreamLink with only address set; null both without a reply item
        // and when the item has no URL for ft.
        String url = boxPlayItem == null ? null : boxPlayItem.getPlayUrl(ft);
        if (url == null) {
            return null;
        }
        StreamLink link = new StreamLink();
        link.address = url;
        return link;
    }

    /** The play URL of stream ft built afresh with mediaType as its type; null when the reply has none. */
    public String getPlayUrl(int ft, boolean needVip) {
        if (boxPlayReply == null || boxPlayReply.channel == null) {
            return null;
        }
        // Overwrites the kept reply's type with mediaType on every call, so set mediaType (e.g. to
        // the DLNA type) before calling; the change stays in the reply and later calls on it see
        // it.
        boxPlayReply.type = mediaType;
        return VideoItem.buildPlayUrl(boxPlayReply, ft, needVip);
    }

    /** The reply's channel as a ppvod address names it. */
    public static class Detail implements Serializable {
        private static final long serialVersionUID = 1L;
        /** The channel's vt ("3" on demand, "4" live), the address's vt. */
        public String virtualPath;
    }

    @Override
    public String toString() {
        // Prints only vid and type, e.g. {vid: 42, type: 2}.
        return "{vid: " + this.vid + ", type: " + this.type + "}";
    }
}
