/*
 * Builds the search-request report with action "sreq". It adds a scene code, a quick-filter flag
 * and comma-joined filter ids to the shared parameters, and reads its context text from
 * SearchResult2.context at construction.
 */
package com.zalnera.android.data.dac.search;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.search.model.SearchResult2;

/**
 * 搜索请求打点
 * 
 */
public class SearchRequestDac extends BaseDac {

    /** 场景 */
    private String scene;

    /** 是否是快速过滤模式 */
    private String ffMode;

    /** 快速过滤条件Id */
    private String filterItemIds;
    
    private SearchRequestDac(Context context) {
        super(context);
        action = "sreq";
        contextInfo = SearchResult2.context;
    }

    public SearchRequestDac(Context context, String keyword, int scene, boolean isFFMode, int[] filterIds) {
        this(context);
        this.keyword = keyword;
        // Stored as a string, so the scene is always sent, including scene 0.
        this.scene = String.valueOf(scene);
        this.ffMode = isFFMode ? "1" : "0";

        // Uses the same joining as the click report: {5} gives "5", while an empty or null array
        // sends no filterItemIds.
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
        putIfNotEmpty(bundle, "sc", scene);
        putIfNotEmpty(bundle, "isFFMode", ffMode);
        putIfNotEmpty(bundle, "filterItemIds", filterItemIds);
        return bundle;
    }
}
