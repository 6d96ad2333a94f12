package com.zalnera.androidphone.ui.app_recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A download moved on or a package was installed: the app page's button shows the app's new state. */
class DetailReceiver extends BroadcastReceiver {

    private final AppRecommendDetailActivity activity;

    DetailReceiver(AppRecommendDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.update != null && !activity.isFinishing()) {
            activity.bindDownloadButton(activity, activity.downloadButton, activity.update);
        }
    }
}
