/*
 * Extends ChannelInfo with a program's full detail: episodes, virtual sites, directors and actors,
 * series, paging counts, and a map of server items keyed by integer id. Share permission and the
 * list of QSP codes are derived from specific entries of that map, and the QSP list is parsed once
 * and cached. The video list starts non-null and setVideoList never stores null, so lookups by vid
 * never meet a null list.
 */
package com.zalnera.android.data.model;

import android.text.TextUtils;

import com.zalnera.android.network.ParseUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 节目详细信息
 *
 */
public class ChannelDetailInfo extends ChannelInfo {
    /**
     * 推荐位
     */
    public static final int ITEM_SHARE_APH = 129;
    /**
     * Together with ITEM_SHARE_APH, these ids are keys into itemMap, read by canPhoneShared,
     * canPadShared and getQSPList respectively.
     */
    public static final int ITEM_SHARE_APAD = 130;
    public static final int ITEM_QSP_FLAG = 219;

    private static final long serialVersionUID = 1L;

    /**
     * These are the only codes getQSPList keeps; any other parsed value is dropped.
     */
    public static final int QSP_360 = 1;//360
    public static final int QSP_YUNFAN = 2;//云帆
    public static final int QSP_UC = 3;//UC

    /**
     * Cache for getQSPList. It stays null while the item is missing or its data is empty, so the
     * parse is retried on each call until it succeeds.
     */
    private List<Integer> tempQSPList;
    private ArrayList<Video> videoList = new ArrayList<Video>();
    public ArrayList<VirtualSite> virtualSiteList = new ArrayList<VirtualSite>();
    public String errorCode = "";
    public String errorMsg = "";
    public String programNO;
    public String infoid;
    public Map<Integer, Item> itemMap = new HashMap<Integer, Item>();
    private ArrayList<People> directorList = new ArrayList<People>();
    private ArrayList<People> actorList = new ArrayList<People>();
    /**
     * 存储系列剧
     */
    public List<Series> series = new ArrayList<Series>();

    /**
     * 站点
     */
    public int defaultSite;

    /**
     * These counts are stored as supplied and are not derived from videoList.
     */
    private int video_list_count;
    private int video_list_page_count;
    private boolean isVideoTitleNumber;

    private int maxChars;
    private int maxBytes;
    /**
     * 0：可以下载 1：不可以下载
     */
    public int denyDownload;

    public ChannelDetailInfo() {
        super();
    }

    public ChannelDetailInfo(int channelid) {

        super(channelid);
    }

    /**
     * Sharing is allowed by default and refused only when the item exists and its intValue is
     * nonzero: intValue 1 refuses, while 0 or a missing item allows. canPhoneShared applies the
     * same rule to the phone item.
     */
    public boolean canPadShared() {
        if (itemMap.containsKey(ITEM_SHARE_APAD)) {
            Item item = itemMap.get(ITEM_SHARE_APAD);
            if (item != null && item.intValue != 0) {
                return false;
            }
        }
        return true;
    }

    public boolean canPhoneShared() {
        if (itemMap.containsKey(ITEM_SHARE_APH)) {
            Item item = itemMap.get(ITEM_SHARE_APH);
            if (item != null && item.intValue != 0) {
                return false;
            }
        }
        return true;
    }

    public ArrayList<People> getActorList() {
        return actorList;
    }

    public ArrayList<People> getDirectorList() {
        return directorList;
    }

    public int getMaxBytes() {
        return maxBytes;
    }

    public int getMaxChars() {
        return maxChars;
    }
    /**
     * Synchronized so two threads cannot both build and assign the cache.
     */
    public synchronized List<Integer> getQSPList(){
        if(tempQSPList == null){
            Item item = itemMap.get(ITEM_QSP_FLAG);
            if (item != null && !TextUtils.isEmpty(item.data)) {
                // Example: data "1,2,2,5" parses to 1, 2, 2, 5; the second 2 is skipped as a
                // duplicate and 5 is not a known code, giving [1, 2]. If no code is known, the
                // cached result is an empty list rather than null.
                String[] qspList = item.data.split(",");
                ArrayList<Integer> list = new ArrayList<Integer>();
                for(String qsp : qspList){
                    int _qsp = ParseUtil.parseInt(qsp);
                    if(_qsp == QSP_360 || _qsp == QSP_YUNFAN || _qsp == QSP_UC){
                        if(!list.contains(_qsp)){
                            list.add(_qsp);
                        }
                    }
                }
                // Once set, the cache is never refreshed, so later changes to the item in itemMap
                // do not show, and callers get the cached list itself.
                tempQSPList = (List<Integer>)list;
            }
        }
        return tempQSPList;
    }
    /**
     * Linear scan that returns the first video with a matching vid, or null when none matches.
     */
    public Video getVideo(long vid) {
        for (Video v : videoList) {
            if (v.getVid() == vid) {
                return v;
            }
        }
        return null;
    }

    public ArrayList<Video> getVideoList() {
        return videoList;
    }

    public int getVideo_list_count() {
        return video_list_count;
    }

    public int getVideo_list_page_count() {
        return video_list_page_count;
    }

    public ArrayList<VirtualSite> getVirtualSiteList() {
        return virtualSiteList;
    }

    public boolean isVideoTitleNumber() {
        return isVideoTitleNumber;
    }

    public boolean isVirturl() {
        return !virtualSiteList.isEmpty();
    }

    public void setActorList(ArrayList<People> actorList) {
        this.actorList = actorList;
    }

    public void setDirectorList(ArrayList<People> directorList) {
        this.directorList = directorList;
    }

    public void setMaxBytes(int maxBytes) {
        this.maxBytes = maxBytes;
    }

    public void setMaxChars(int maxChars) {
        this.maxChars = maxChars;
    }

    public void setVideoList(ArrayList<Video> videoList) {
        // A null argument empties the current list instead of storing null; otherwise the given
        // list is adopted by reference, not copied.
        if (videoList == null) {
            this.videoList.clear();
        } else {
            this.videoList = videoList;
        }
    }

    public void setVideoTitleNumber(boolean isVideoTitleNumber) {
        this.isVideoTitleNumber = isVideoTitleNumber;
    }

    public void setVideo_list_count(int video_list_count) {
        this.video_list_count = video_list_count;
    }

    public void setVideo_list_page_count(int video_list_page_count) {
        this.video_list_page_count = video_list_page_count;
    }

    /**
     * 推荐项
     */
    public static class Item implements Serializable {
        /**
         * The share checks read intValue as a refusal flag, and getQSPList reads data as a
         * comma-separated code list.
         */
        public int id;
        public int intValue;
        public String data;
    }

    /**
     * 人物的信息，包括演员和导演
     * 
     */
    public static class People implements Serializable {
        public String id;
        public String name;
        public String pic;
        public boolean isDirector;
        private static final long serialVersionUID = 1L;
    }

    /**
     * 系列剧
     */
    public static class Series implements Serializable {
        private static final long serialVersionUID = 1L;
        public String title;
        public String vid;
        public String imgurl;
        public String ftAll;
        public String vsTitle;
        public String vsValue;
    }
}
