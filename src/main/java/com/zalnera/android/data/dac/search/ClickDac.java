/*
 * Builds a search-result click report with action "aclk", adding the clicked rank and a jump flag
 * to the shared parameters.
 */
package com.zalnera.android.data.dac.search;

import android.content.Context;
import android.os.Bundle;

/**
 * 搜索点击打点
 * 
 */
public class ClickDac extends BaseDac {
    /** 点击物料索引 */
    private int rank;

    /** 是否发生跳转 */
    private String jumpId;

    private ClickDac(Context context) {
        super(context);
        action = "aclk";
        // Jump defaults to "0"; only the four-argument constructor with isjump true switches it to
        // "1".
        jumpId = String.valueOf(0);
    }

    public ClickDac(Context context, String keyword, int rank) {
        this(context);
        this.keyword = keyword;
        this.rank = rank;

    }

    public ClickDac(Context context, String keyword, int rank, boolean isjump) {
        this(context, keyword, rank);
        if (isjump) {
            jumpId = String.valueOf(1);
        }
    }

    @Override
    protected Bundle buildBundle() {
        Bundle bundle = super.buildBundle();
        putIfNotEmpty(bundle, "jump", jumpId);
        // The rank is always sent, even 0, because its string form is never empty.
        putIfNotEmpty(bundle, "rk", String.valueOf(rank));
        return bundle;
    }
}
