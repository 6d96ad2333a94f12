package com.zalnera.androidphone.ui.category;

import android.content.Context;

import com.zalnera.android.data.shortvideo.list.BaseListHandler;
import com.zalnera.android.data.shortvideo.list.ShortVideoListBean;

/**
 * Fetches one page of the short video list off the main thread and hands it to the fragment's
 * handler: 101 a fresh first page, 102 a further page, 103 nothing came.
 */
class RecommendLoadTask implements Runnable {

    final ShortVideoEnergyFragment fragment;
    final boolean isRefresh;

    RecommendLoadTask(ShortVideoEnergyFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void run() {
        Context context = fragment.context;
        BaseListHandler handler = fragment.recommendHandler;
        ShortVideoListBean list = (context == null || handler == null) ? null : handler.loadList(context, isRefresh);
        if (list == null || list.items == null || list.items.isEmpty()) {
            fragment.energyCallback.sendEmptyMessage(103);
        } else {
            fragment.energyCallback.obtainMessage(isRefresh ? 101 : 102, list.items).sendToTarget();
        }
    }
}
