/*
 * Ties a must-have app's button to AppMustListFragment. A download goes through the fragment's
 * handleAppClick, and a refresh redraws the fragment's list adapter. The base class receives the
 * download info, context and app.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.content.Context;

import com.zalnera.android.data.model.AppStoreUpdate;
import com.zalnera.android.download.provider.DownloadInfo;

/** A must-have app's button (the download is started through the fragment, which counts the click). */
class DownloadClickListener extends AppButtonListener {

    private final AppMustListFragment fragment;

    DownloadClickListener(AppMustListFragment fragment, DownloadInfo info, Context context, AppStoreUpdate item,
            int position) {
        super(info, context, item);
        this.fragment = fragment;
    }

    @Override
    void startDownload() {
        fragment.handleAppClick(context, update);
    }

    @Override
    void refresh() {
        // The fragment's adapter field may be null; the redraw is then skipped instead of failing.
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
