/*
 * Builds the detailed search-result click report with action "sclk". It adds channel, title,
 * category, rank, page, column order and type, jump code and quick-filter state to the shared
 * parameters. Its context text comes from SearchResult2.context, read when the object is created.
 */
package com.zalnera.android.data.dac.search;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.search.model.SearchResult2;

public class SearchClickDac extends BaseDac {

    // act: sclk
    // rk "点击物料索引"
    // chn "频道名"
    // cata "物料属性"
    // pg "直接返回数据的页数"
    // jump "是否发生跳转"
    // title "物料标题"
    // chnsc "栏目排序"
    // chntype "栏目类别"
    // isFFMode "是否是快速过滤模式" : 取值0和1
    // filterItemIds 当前结果所在的快速过滤条件id, 以逗号分隔

    /** 频道名 */
    private String channel;
    /** 物料属性 */
    private String category;
    /** 点击物料索引 */
    private int rank;
    /** 物料标题 */
    private String title;
    /** 直接返回数据的页数 */
    private int page;
    /** 栏目排序 */
    private int channelSort;
    /** 发生跳转 */
    private String jumpId;
    /** 栏目类型 */
    private int channelType;
    /** 是否是快速过滤模式 */
    private String ffMode;
    /** 快速过滤条件ID */
    private String filterItemIds;

    private SearchClickDac(Context context) {
        super(context);
        action = "sclk";
        // Reads the static value at construction, so a later change to SearchResult2.context does
        // not affect this report.
        contextInfo = SearchResult2.context;
    }

    public SearchClickDac(Context context, String keyword, int jumpId, String channel, String title,
            int rank, String category, int page, int channelSort, int channelType, boolean isFFMode, int[] filterIds) {
        this(context);
        this.keyword = keyword;
        this.jumpId = String.valueOf(jumpId);
        this.channel = channel;
        this.title = title;
        this.rank = rank;
        this.category = category;
        this.page = page;
        this.channelSort = channelSort;
        this.channelType = channelType;
        // The boolean is sent as "1" or "0", so isFFMode is always present.
        this.ffMode = isFFMode ? "1" : "0";

        // Joins the ids with commas, so {3, 7, 12} becomes "3,7,12". An empty array gives "" and a
        // null array leaves the field null; in both cases filterItemIds is omitted.
        if (filterIds != null) {
            this.filterItemIds = "";
            for (int i = 0; i < filterIds.length; i++) {
                this.filterItemIds += String.valueOf(filterIds[i]);
                if (i < filterIds.length - 1) {
                    this.filterItemIds += ",";
                }
            }
        }
    }

    @Override
    protected Bundle buildBundle() {
        Bundle bundle = super.buildBundle();
        putIfNotEmpty(bundle, "jump", jumpId);
        putIfNotEmpty(bundle, "chn", channel);
        putIfNotEmpty(bundle, "title", title);
        // Numeric fields are always sent, since their string forms are never empty, even for 0 or
        // negative values.
        putIfNotEmpty(bundle, "rk", String.valueOf(rank));
        putIfNotEmpty(bundle, "cata", category);
        putIfNotEmpty(bundle, "pg", String.valueOf(page));
        putIfNotEmpty(bundle, "chnsc", String.valueOf(channelSort));
        putIfNotEmpty(bundle, "chntype", String.valueOf(channelType));
        putIfNotEmpty(bundle, "isFFMode", ffMode);
        putIfNotEmpty(bundle, "filterItemIds", filterItemIds);
        return bundle;
    }
}
