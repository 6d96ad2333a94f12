/*
 * Base media model shared by regular and virtual videos. Regular videos are identified by vid.
 * Virtual ones use virtualID, url, extid and siteId, and get their play-info list from
 * VirtualPlayApi, which is then cached in mVirtualInfos. getPreferedVirtualUrl builds on that
 * cached list: it filters it by container type, then searches for the nearest ft. The
 * getSpecialAnalysed methods pass a single URL, or each URL in a JSON urls array, through
 * VirtualPlayApi.resolvePlayUrl.
 */
package com.zalnera.android.data.model;

import android.content.Context;
import android.os.Build;

import com.zalnera.android.data.common.ServerClock;
import com.zalnera.android.player.virtual.MiniPlayInfo;
import com.zalnera.android.player.virtual.ParseCallback;
import com.zalnera.android.player.virtual.VirtualPlayApi;
import com.zalnera.android.util.LogUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 视屏基类
 */
public class Video implements Serializable {

    /**
     * Values for playType, which starts at TYPE_VIDEO.
     */
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_TITBIT = 1;

    // 0:mp4;1:m3u8
    public static final int VIRTUAL_CONTENT_TYPE_MP4 = 0;
    /**
     * Compared against MiniPlayInfo.getContentType when choosing virtual play entries.
     */
    public static final int VIRTUAL_CONTENT_TYPE_M3U8 = 1;
    private static final long serialVersionUID = 1L;
    public String sloturl;
    public boolean forceTitle;
    public String date;
    public int siteId;
    // OLT时间
    public long olt;
    public String extid;
    // pay，普通付费
    public String pay;
    // vip，专享
    public String vip;
    public double duration;
    public double durationSecond;
    public String imgUrl;
    public int icon;
    public long pv;
    public String contentType;
    public boolean isFansPlay;
    protected boolean isVirtual;
    public String url;
    public String swfUrl;
    public String m3u8Url;

    /**
     * Media VID
     */
    public long vid = 0;
    public String title = "";
    public String subTitle = "";

    private long fileLength;
    private String playCode = "";
    protected String virtualID;

    public int playType = TYPE_VIDEO;

    /**
     * Filled by the first getPlayUrls call on a virtual video and kept for all later calls.
     * getPreferedVirtualUrl removes entries from this same list.
     */
    private List<MiniPlayInfo> mVirtualInfos = null;
    protected boolean isEntertainment;
    protected boolean is3GStop;

    public Video() {
    }

    public Video(String title, String playCode, long vid) {
        this.title = title;
        this.playCode = playCode;
        this.vid = vid;
    }

    /**
     * Returns the first entry whose ft equals the given one, or null if none does. It skips m3u8
     * entries below API level Honeycomb, and skips mp4 entries when m3u8Only is set.
     */
    private MiniPlayInfo getPreferedVirtualUrl(List<MiniPlayInfo> virtualInfos,
                                               int ft, boolean m3u8Only) {
        for (MiniPlayInfo virtualInfo : virtualInfos) {
            // m3u8需要API 11及以上；仅要m3u8时跳过mp4
            if ((1 == virtualInfo.getContentType() && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
                    || (m3u8Only && virtualInfo.getContentType() == Video.VIRTUAL_CONTENT_TYPE_MP4)) {
                continue;
            }
            int virtualFt = Integer.valueOf(virtualInfo.getFt());
            if (ft == virtualFt) {
                return virtualInfo;
            }
        }
        return null;
    }

    public boolean is3gStop() {
        return is3GStop;
    }

    public void set3gStop(boolean is3gStop) {
        this.is3GStop = is3gStop;
    }

    public String getDateString() {
        // For a virtual video with no date, takes the first eight characters of a title that
        // starts with eight digits and stores them in date. So "12345678 Show" gives "12345678",
        // and later calls return the stored value.
        if (isVirtual && null == date && title != null
                && title.matches("[0-9]{8}.*")) {
            date = title.substring(0, 8);
        }
        return date;
    }

    /**
     * get file length
     *
     * @return long file length
     */
    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    /**
     * get media play code
     *
     * @return String play code
     */
    public String getPlayCode() {
        return playCode;
    }

    public void setPlayCode(String playCode) {
        this.playCode = playCode;
    }

    /**
     * @param context
     * @param limitFt if the value is not null, the related ft is limited to get.
     */
    public List<MiniPlayInfo> getPlayUrls(Context context, String limitFt, ParseCallback parseCallback) {
        // Passes fixed key and pk values and an empty uuid to the full overload.
        return getPlayUrls(context, limitFt, "aphone", "play", parseCallback, "");
    }

    /**
     * Fetches the virtual play infos once for a virtual video and returns the cached list.
     */
    public List<MiniPlayInfo> getPlayUrls(Context context, String limitFt,
                                          String key, String pk, ParseCallback parseCallback, String uuid) {
        // The fetch runs only for virtual videos whose list is still null, so the arguments of
        // later calls have no effect once a list is cached. If the fetch returns null, the cache
        // stays null and the next call fetches again.
        if (isVirtual && mVirtualInfos == null) {
            mVirtualInfos = VirtualPlayApi.fetchPlayInfos(context, url,
                    extid, siteId, 0, limitFt, key, pk, parseCallback,
                    uuid);
        }
        return mVirtualInfos;
    }

    /**
     * Get the best qualified virtual URL. The selection order:<br/>
     * 1. m3u8/mp4 accord with the content type.<br/>
     * 2. expect ft or lower.<br/>
     * 3. higher ft up to 3.
     * <p/>
     * If there are no virtual ULRs matched, return null.
     *
     * @param context
     * @param expectFt expected ft
     */
    public MiniPlayInfo getPreferedVirtualUrl(Context context, int expectFt, String limitFt,
                                              String key, String pk, ParseCallback parseCallback,
                                              boolean m3u8Only, String uuid) {
        List<MiniPlayInfo> virtualInfos = getPlayUrls(context, limitFt, key, pk,
                parseCallback, uuid);
        // no virtual infos, no matching url
        if (virtualInfos == null || virtualInfos.isEmpty()) {
            return null;
        }
        // When the first entry is mp4 and m3u8Only is false, every non-mp4 entry is removed. i
        // steps back after each removal so the element that moves into slot i is checked too.
        // Because this is the cached list, later calls see the shortened list.
        Boolean m3u8OrMp4 = virtualInfos.get(0).getContentType() == Video.VIRTUAL_CONTENT_TYPE_MP4;
        if (!m3u8Only && m3u8OrMp4) { // 不限定m3u8且首项为mp4时，只保留mp4
            for (int i = 0; i < virtualInfos.size(); i++) {
                if (virtualInfos.get(i).getContentType() != Video.VIRTUAL_CONTENT_TYPE_MP4) {
                    virtualInfos.remove(i);
                    i--;
                }
            }
        }
        // Searches downward first, so expectFt 2 tries 2, 1, 0. The first match wins, so a lower
        // ft is preferred over a higher one.
        for (int ft = expectFt; ft >= 0; ft--) {
            LogUtils.debug("Ft: " + ft);
            MiniPlayInfo virtualInfo = getPreferedVirtualUrl(virtualInfos, ft,m3u8Only);
            if (virtualInfo != null) {
                return virtualInfo;
            }
        }
        // Reached only when nothing at or below expectFt matched; it tries expectFt again and then
        // each ft up to 3, and does not run when expectFt is above 3.
        for (int ft = expectFt; ft <= 3; ft++) {
            LogUtils.debug("Ft: " + ft);
            MiniPlayInfo virtualInfo = getPreferedVirtualUrl(virtualInfos, ft,m3u8Only);
            if (virtualInfo != null) {
                return virtualInfo;
            }
        }
        return null;
    }

    public int getSiteId() {
        return siteId;
    }

    public String getSpecialAnalysedPlaySegMp4Url(Context context,
                                                  String limitFt, String key, String url,
                                                  ParseCallback parseCallback, int currentSegment, int chid) {
        // Each element of the JSON urls array gets its url field replaced by the resolved one, and
        // the JSON is serialized again. Any exception, such as non-JSON input, is logged and the
        // original string is returned, because url is reassigned only after every element is done.
        try {
            JSONObject obj = new JSONObject(url);
            if (null != obj.optJSONArray("urls")) {
                JSONArray arr = obj.getJSONArray("urls");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject inObj = arr.getJSONObject(i);
                    String uurrll = inObj.optString("url");
                    String newUrl = VirtualPlayApi.resolvePlayUrl(context,
                            extid, siteId, limitFt, key, uurrll, parseCallback,
                            currentSegment, chid);
                    inObj.put("url", newUrl);
                }
            }
            url = obj.toString();
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
        return url;
    }

    public String getSpecialAnalysedPlayUrl(Context context, String limitFt,
                                            String key, String url, ParseCallback parseCallback,
                                            int currentSegment, int chid) {
        return VirtualPlayApi.resolvePlayUrl(context, extid, siteId, limitFt,
                key, url, parseCallback, currentSegment, chid);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * get media ID
     *
     * @return long ID
     */
    public long getVid() {
        if (isVirtual) {
            // Virtual videos report virtualID parsed as a long, or 0 when it is unset, rather than
            // vid; Long.valueOf throws NumberFormatException on non-numeric text.
            return Long.valueOf(virtualID != null ? virtualID : "0");
        } else {
            return vid;
        }
    }

    public void setVid(long vid) {
        this.vid = vid;
    }

    public String getVirtualID() {
        return virtualID;
    }

    public void setVirtualID(String virtualID) {
        this.virtualID = virtualID;
    }

    public boolean isVideoBegin() {
        // True when olt is unset (0) or earlier than ServerClock's current time in seconds.
        return olt == 0
                || olt < ServerClock.getTimeSeconds();
    }

    public boolean isVirtual() {
        return isVirtual;
    }

    public void setVirtual(boolean isVirtual) {
        this.isVirtual = isVirtual;
    }
    
    public boolean isEntertainment() {
        return isEntertainment;
    }

    public void setEntertainment(boolean isEntertainment) {
        this.isEntertainment = isEntertainment;
    }
}
