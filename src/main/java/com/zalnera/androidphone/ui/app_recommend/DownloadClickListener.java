package com.zalnera.androidphone.ui.app_recommend;

import android.content.Context;
import android.view.View;

import com.zalnera.android.data.model.AppStoreUpdate;
import com.zalnera.android.download.app.DownloadStatistics;
import com.zalnera.android.download.provider.DownloadInfo;

/**
 * A must-have app's button: a finished download is opened when installed, else installed (from
 * the list, source "2"); otherwise the download starts. The list then shows the new state.
 */
class DownloadClickListener implements View.OnClickListener {

    private final AppMustListFragment fragment;
    private final DownloadInfo info;
    private final Context context;
    private final AppStoreUpdate item;
    private final int position;

    DownloadClickListener(AppMustListFragment fragment, DownloadInfo info, Context context, AppStoreUpdate item,
            int position) {
        this.fragment = fragment;
        this.info = info;
        this.context = context;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (info != null && info.mControl == 3) {
            DownloadStatistics.handleDownloaded(context, info.mId, "2");
        } else {
            fragment.handleAppClick(context, item);
        }
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
