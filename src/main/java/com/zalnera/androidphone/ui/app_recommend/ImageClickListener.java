/*
 * Turns a tap on a must-have app's icon into a tap on that app's button. The row's item is copied
 * into a new AppStoreUpdate and paired with the download info stored for its sid. Both go to a
 * one-off DownloadClickListener, whose onClick runs with the tapped view.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.content.Context;
import android.view.View;

import com.zalnera.android.data.model.AppMustRecommandResult;
import com.zalnera.android.data.model.AppStoreUpdate;
import com.zalnera.android.download.app.DownloadStatistics;

/** A tap on a must-have app's icon: the app is taken as its button takes it (open, install or download). */
class ImageClickListener implements View.OnClickListener {

    private final AppMustListFragment.AppMustListAdapter adapter;
    private final AppMustRecommandResult.AppMustRecommandItem item;
    private final int position;

    ImageClickListener(AppMustListFragment.AppMustListAdapter adapter, AppMustRecommandResult.AppMustRecommandItem item,
            int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Context context = adapter.fragment.context;
        AppStoreUpdate update = new AppStoreUpdate();
        update.setName(item.getName());
        // The numeric id becomes the sid as a string, so id 42 gives "42". The same sid looks up
        // the download info below.
        update.setSid(item.getId() + "");
        update.setIcon(item.getIcon());
        update.setLink(item.getDownload());
        update.type = "app";
        new DownloadClickListener(adapter.fragment, DownloadStatistics.getDownloadInfo(context, update.getSid()),
                context, update, position).onClick(v);
    }
}
