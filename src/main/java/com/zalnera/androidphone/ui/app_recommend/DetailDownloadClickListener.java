package com.zalnera.androidphone.ui.app_recommend;

import android.content.Context;
import android.view.View;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.AppStoreUpdate;
import com.zalnera.android.download.app.DownloadStatistics;
import com.zalnera.android.download.app.DownloadTaskBuilder;
import com.zalnera.android.download.provider.DownloadInfo;

/**
 * The app page's button: a finished download is opened when installed, else installed; otherwise
 * the download starts and the click is counted (under the page's source, the "from" it was
 * opened with). The button then shows the new state.
 */
class DetailDownloadClickListener implements View.OnClickListener {

    private final AppRecommendDetailActivity activity;

    private final DownloadInfo info;

    private final Context context;

    private final AppStoreUpdate update;

    DetailDownloadClickListener(AppRecommendDetailActivity activity, DownloadInfo info, Context context,
            AppStoreUpdate update) {
        this.activity = activity;
        this.info = info;
        this.context = context;
        this.update = update;
    }

    @Override
    public void onClick(View v) {
        if (info != null && info.mControl == 3) {
            DownloadStatistics.handleDownloaded(context, info.mId, activity.from);
        } else {
            DownloadStatistics.startDownload(context, new DownloadTaskBuilder().setAppStoreUpdate(update));
            DownloadStatistics.sendStatistics(context, "click", activity.from, update.getSid());
            DataService.appRecomDataSendBip(DataService.getAppClickCountUrl(context,
                    DataService.getReleaseChannel(), "aphone", activity.from, update.getSid()));
        }
        activity.bindDownloadButton(context, activity.downloadButton, update);
    }
}
