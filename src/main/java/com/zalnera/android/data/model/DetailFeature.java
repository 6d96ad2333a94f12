/*
 * Collects a detail page's items two ways: addItem files each item in a per-type list inside a
 * map, and addItemToList appends to one flat list that getItemList returns. The type getters read
 * the fixed keys "1", "2", "3", "4" and "6" from the map and return null for a type that has no
 * items. FeatureItem carries one entry with helpers that format its duration and title, and
 * FeatureParam holds query values with their defaults.
 */
package com.zalnera.android.data.model;

import android.text.TextUtils;

import com.zalnera.android.network.ParseUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 详情页一组合数据结构
 *
 */
public class DetailFeature implements Serializable {

    private static final long serialVersionUID = -2511290353447935572L;

    // 按类型分组的条目
    private final Map<String, List<FeatureItem>> mData = new HashMap<String, List<DetailFeature.FeatureItem>>();
    // 详情页入口提供数据
    private final ArrayList<FeatureItem> mFeatureList = new ArrayList<FeatureItem>(); // items

    /**
     * Creates the type's list on first use, then appends; within a type the order is insertion
     * order and repeated items are kept.
     */
    public void addItem(String type, FeatureItem item) {
        List<FeatureItem> list = null;
        if (!mData.containsKey(type)) {
            list = new ArrayList<FeatureItem>();
            mData.put(type, list);
        } else {
            list = mData.get(type);
        }
        if (list != null) {
            list.add(item);
        }
    }

    public void addItemToList(FeatureItem item) {
        mFeatureList.add(item);
    }

    public ArrayList<FeatureItem> getItemList() {
        return mFeatureList;
    }

    /**
     * Returns the list held in the map itself, not a copy; null before any item of type "1" is
     * added.
     */
    public List<FeatureItem> getPreview() {
        return mData.get("1");
    }

    /**
     * 按集数查找预告片
     *
     * @param epnum
     * @return 匹配的条目，找不到时为 null
     */
    public FeatureItem getPreviewByNum(String epnum) {
        // Returns the first type "1" item whose epnum equals the argument; a null argument matches
        // nothing, since equals(null) is false.
        List<FeatureItem> itemList = mData.get("1");
        if (itemList != null && itemList.size() > 0) {
            Iterator<FeatureItem> iterator = itemList.iterator();
            while (iterator.hasNext()) {
                FeatureItem item = iterator.next();
                if (item.epnum.equals(epnum)) {
                    return item;
                }
            }
        }
        return null;
    }

    public List<FeatureItem> getTitbits() {
        return mData.get("2");

    }

    public List<FeatureItem> getOther() {
        return mData.get("3");

    }

    public List<FeatureItem> getViewing() {
        return mData.get("4");
    }

    public List<FeatureItem> getSong() {
        return mData.get("6");
    }

    /**
     * Data javabean for case
     *
     */
    public static class FeatureItem implements Serializable {
        private static final long serialVersionUID = 7192770130863891415L;

        public long pv; // 累计播放
        public String sloturl; // 大图url
        public String durationSecond; // 持续时间，单位秒
        public String vid; // 视频ID(vid)
        public String title; // 标题
        public String contype;// 频道ID(contype)
        public String epnum; // 影片下的第几个影片

        // hh:mm:ss
        public String getDurationTime() {
            // Splits the seconds into hours, minutes and seconds, each padded to two digits; e.g.
            // 3725 gives 1 h, 2 min, 5 s, so "01:02:05". Hours are not capped: 360000 gives
            // "100:00:00".
            int duration = ParseUtil.parseInt(durationSecond);
            String hh = "00";
            int hh_i = duration / 3600;
            if (hh_i > 9) {
                hh = hh_i + "";
            } else if (hh_i > 0) {
                hh = "0" + hh_i;
            }

            String mm = "00";
            int mm_i = (duration % 3600) / 60;
            if (mm_i > 9) {
                mm = mm_i + "";
            } else if (mm_i > 0) {
                mm = "0" + mm_i;
            }

            String ss = "00";
            int ss_i = duration - hh_i * 3600 - mm_i * 60;
            if (ss_i > 9) {
                ss = ss_i + "";
            } else if (ss_i > 0) {
                ss = "0" + ss_i;
            }

            return hh + ":" + mm + ":" + ss;
        }

        public String getShortTitle() {
            String short_title = title;
            if (!TextUtils.isEmpty(short_title)) {
                int index = short_title.indexOf("-");
                // Keeps the text after the first '-' only when at least two characters follow it:
                // "Show-Ep1" gives "Ep1", but "Show-A" stays whole.
                if (index >= 0 && index < short_title.length() - 2) {
                    short_title = short_title.substring(index + 1, short_title.length());
                }
            }

            return short_title;
        }

        public String getSimpleTitle() {
            if (TextUtils.isEmpty(title)) {
                return "";
            }

            String short_title = title;
            // Spaces out dashes and turns the 【 】 brackets into spaces, e.g. "A-B【C】" gives "A - B
            // C ".
            short_title = short_title.replaceAll("-", " - ");
            short_title = short_title.replaceAll("【", " ");
            short_title = short_title.replaceAll("】", " ");
            return short_title;
        }
    }

    /**
     * 查询参数
     */
    public static class FeatureParam implements Serializable {
        private static final long serialVersionUID = 3279356998790202754L;

        public String vid; // 视频ID
        public String contype = "";// 频道ID
        /**
         * Values used when the caller sets nothing: c 12, showType 0, s 0 and contype ""; vid
         * starts null.
         */
        public int c = 12;
        public int showType = 0; // 显示类型
        public int s;
    }
}
