/*
 * Plain serializable data holders for a paged video listing. NewLiveList carries paging counters,
 * a platform string, a message and a list of NewVideo items, and each NewVideo may point to a
 * NewLiveVideo and a PlayLink. There are no methods, so every field is public and is filled by
 * whatever code builds these objects. Nested reference fields stay null unless set. Each nested
 * class is static, Serializable and has its own serialVersionUID, so serializing a NewLiveList
 * writes the whole object graph.
 */
package com.zalnera.android.data.model.jsondata;

import java.io.Serializable;
import java.util.List;

public class NewLiveList implements Serializable {
    private static final long serialVersionUID = 595360640011518984L;
    public int count;
    public int pageCount;
    public int countInPage;
    public int page;
    public String platform;
    public boolean virtual;
    public String message;
    /**
     * Serializing the outer object works only if the List stored here is itself a serializable
     * implementation. The field stays null until it is assigned.
     */
    public List<NewVideo> newVideoList;

/**
 * The fixed serialVersionUID lets stored instances still load after compatible field changes.
 * Changing the ID makes previously serialized copies fail to load.
 */
public static class NewVideo implements Serializable {
    private static final long serialVersionUID = 7809598265185843014L;
    public String fids;
    public String act;
    public String director;
    public String subTitle;
    public String area;
    public long vid;
    public String liveCity;
    public double score;
    public String icon;
    public double duration;
    public double durationSecond;
    public int ftAll;
    public String description;
    public int download;
    public int episode;
    public String type;
    public String catalog;
    public String year;
    public String videoType;
    public String title;
    public double douBanScore;
    public long pv1;
    public int bktype;
    public String pay;
    public String uuid;
    public String cataIds;
    public String updateTime;
    public String imgUrl;
    public String vip;
    public String resolution;
    public String tags;
    public int vt;
    public String pv30;
    public String bitrate;
    public String cannelSource;
    public String slotUrl;
    public String pv;
    public String pv7;
    public NewLiveVideo newLiveVideo;
    public PlayLink playLink;
    public double price;
    public String vr;
    public int virtualStatus;
    public String vsTitle;
    public int vsValue;
    public int upHotAbsolute;
    public int upHot;
    public int contype;
    public String flag;
    public int videoStatus;
    public long onlinePeople;
    public long hot;
    public String userName;
    public long olt;
}

/**
 * Times and titles are kept as raw strings, so any parsing or ordering is left to the caller.
 */
public static class NewLiveVideo implements Serializable {
    private static final long serialVersionUID = 6878953779243214365L;
    public String nowPlayTime;
    public String nowPlay;
    public String willPlayTime;
    public String willPlay;
}

/**
 * The timing values are doubles, and this class fixes no unit for them.
 */
public static class PlayLink implements Serializable {
    private static final long serialVersionUID = 8484697109344435280L;
    public long id;
    public String mark;
    public String source;
    public String bitrate;
    public String resolution;
    public double duration;
    public double startPoint;
    public double endPoint;
    public double durationSecond;
}
}
