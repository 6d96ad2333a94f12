/*
 * Model of one live event node: title, times, teams and score, plus stream and catalog lists that
 * are created on first add. attachStatus derives the status text from startTime and endTime
 * through LiveStatus. compareTo orders sections by that status before start date, so attachStatus
 * has to be called before sorting. Start and end dates are parsed from the string times on first
 * request and then cached.
 */
package com.zalnera.android.data.model.livecenter;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.dip.DipLiveDetailModel;
import com.zalnera.android.data.model.live.LiveStatus;
import com.zalnera.android.network.ParseUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * 模块结点
 */
public class Section extends BaseModel implements Serializable,
        Comparable<Section> {

    private static final long serialVersionUID = 8881498186446918373L;

    /**
     * 默认的集合大小
     */
    private static final int DEFAULT_LIST_SIZE = 3;
    /**
     * 标题
     */
    public String title;
    /**
     * ID
     */
    public String id;
    /**
     * 开始时间
     */
    public String startTime;
    /**
     * 结束时间
     */
    public String endTime;
    /**
     * 流列表
     */
    private ArrayList<Stream> streamList;
    /**
     * 栏目列表
     */
    private ArrayList<Catalog> catalogList;

    /**
     * Parse caches for startTime and endTime. They are filled on the first getter call and are not
     * refreshed if the strings change later.
     */
    private Date startDate;
    private Date endDate;
    /**
     *直播状态
     */
    public String status;
    /**
     * 是否是推荐
     */
    public boolean isRecommend;
    /**
     * 主队ID
     */
    public String homeTeamId;
    /**
     * 主队标题
     */
    public String homeTeamTitle;
    /**
     * 主队是否有赏队状态
     */
    public int homeIsReward;
    /**
     * 客队ID
     */
    public String guestTeamId;
    /**
     * 客队标题
     */
    public String guestTeamTitle;
    /**
     * 客队是否有赏队状态
     */
    public int guestIsReward;
    /**
     * 比分
     */
    public String score;
    /**
     * 是否是点播跳转
     */
    public int isjump = 1;
    public String visible;
    public int vipPay = 0;

    /**
     * The date getters pass this same pattern as a literal, so keep the two in step.
     */
    public static String timeFormatString() {
        return "yyyy-MM-dd HH:mm:ss";
    }

    /**
     * 添加关联流
     */
    public void addStream(Stream stream) {
        if (streamList == null) {
            streamList = new ArrayList<Stream>(DEFAULT_LIST_SIZE);
        }
        streamList.add(stream);
    }

    /**
     * 关联栏目
     */
    public void addCatalog(Catalog catalog) {
        if (catalogList == null) {
            catalogList = new ArrayList<Catalog>(DEFAULT_LIST_SIZE);
        }
        catalogList.add(catalog);
    }

    /**
     * 获取直播状态
     */
    public void attachStatus() {
        // If either parsed date is null, LiveStatus yields its undetermined text. The call also
        // overwrites the static LiveStatus.status with the derived code, so it affects shared
        // state.
        status = LiveStatus.getStatusText(startTime, endTime, timeFormatString());
    }

    /**
     * 根据时间对模块排序，包括状态和开始时间
     */
    @Override
    public int compareTo(Section another) {
        int result = 0;
        // The order is live, then booked, then ended, then anything else. For equal statuses the
        // earlier start date comes first, and if either start date is null the two compare equal.
        // This side's status must be non-null or equals throws. Example: a booked section compared
        // with an ended one returns -1 at the booked check.
        if (!getStatus().equals(another.getStatus())) {
            // this < another
            if ("直播中".equals(getStatus())) {
                result = -1;
                return result;
            } else if ("直播中".equals(another.getStatus())) {
                result = 1;
                return result;
            } else if ("预订".equals(getStatus())) {
                result = -1;
                return result;
            } else if ("预订".equals(another.getStatus())) {
                result = 1;
                return result;
            } else if ("已结束".equals(getStatus())) {
                result = -1;
                return result;
            } else if ("已结束".equals(another.getStatus())) {
                result = 1;
                return result;
            }
        }
        Date me = getStartDate();
        Date other = another.getStartDate();
        result = 0;
        if (me != null && other != null) {
            result = me.compareTo(other);
        }
        return result;
    }

    public ArrayList<Catalog> getCatalogs() {
        return catalogList;
    }

    /**
     * Sorts streamList in place by Stream's own ordering and returns its first element. The result
     * is null only when no stream was ever added; addStream creates the list just before its first
     * add, so the list is never empty.
     */
    public Stream getStreamWithHighestPosition() {
        Stream stream = null;
        if (streamList != null) {
            Collections.sort(streamList);
            stream = streamList.get(0);
        }
        return stream;
    }

    /**
     * 获取结束日期
     */
    public Date getEndDate() {
        // A null result is not cached, so the next call parses again.
        if (endDate == null) {
            endDate = ParseUtil.parseDate(endTime,
                    "yyyy-MM-dd HH:mm:ss");
        }
        return endDate;
    }

    /**
     * 开始日期
     */
    public Date getStartDate() {
        if (startDate == null) {
            startDate = ParseUtil.parseDate(startTime,
                    "yyyy-MM-dd HH:mm:ss");
        }
        return startDate;
    }


    public ArrayList<Stream> getStreams() {
        return streamList;
    }

    /**
     * 获得当前直播状态
     */
    public String getStatus() {
        return status;
    }

    /**
     * 是否显示打赏
     */
    public boolean showReward() {
        // Both teams must hold exactly 1. Any other value, including the default 0, hides the
        // reward.
        return (1 == homeIsReward && 1 == guestIsReward);
    }

    @Override
    public String toString() {
        return "(id: " + id + ", start_time: " + startTime + ", end_time: "
                + endTime + ")";
    }

    /**
     * Nothing in this class reads or sets this field.
     */
    public DipLiveDetailModel.Program program;

}
