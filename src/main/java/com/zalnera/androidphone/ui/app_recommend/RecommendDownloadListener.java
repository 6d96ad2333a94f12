package com.zalnera.androidphone.ui.app_recommend;

import android.content.Context;

import com.zalnera.android.data.model.AppStoreUpdate;
import com.zalnera.android.download.provider.DownloadInfo;

/** A recommended app's button (the download is started through the screen, which counts the click). */
class RecommendDownloadListener extends AppButtonListener {

    private final AppRecommendActivity activity;

    RecommendDownloadListener(AppRecommendActivity activity, DownloadInfo info, Context context,
            AppStoreUpdate update, int position) {
        super(info, context, update);
        this.activity = activity;
    }

    @Override
    void startDownload() {
        activity.handleAppClick(context, update);
    }

    @Override
    void refresh() {
        activity.adapter.notifyDataSetChanged();
    }
}
