package com.zalnera.androidphone.layout.template.views;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.AppStoreUpdate;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.bip.BipManager.EventType;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.download.app.DownloadStatistics;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;

/**
 * Starts or resumes an app download for a recommended item and records the click.
 */
class RecommendAppClickListener implements View.OnClickListener {
    final RecommendAppTemplate template;
    final Module$DlistItem item;
    final int position;

    RecommendAppClickListener(RecommendAppTemplate template, Module$DlistItem item, int position) {
        this.template = template;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Items without a link do nothing, so no download starts and no event is sent.
        if (!TextUtils.isEmpty(item.link)) {
            AppStoreUpdate update = new AppStoreUpdate();
            update.setName(item.title);
            update.setSid(item.id);
            update.setIcon(item.icon);
            update.setLink(item.link);
            update.type = "app";
            // An existing download record decides the branch. With no record, a new download
            // starts and click statistics are sent.
            DownloadInfo info = DownloadStatistics.getDownloadInfo(template.mContext, update.getSid());
            if (info == null) {
                DownloadStatistics.startDownload(template.mContext, update);
                DownloadStatistics.sendStatistics(template.mContext, "click", template.module.source, item.id);
                DataService.appRecomDataSendBip(DataService.getAppClickCountUrl(template.mContext, DataService.getReleaseChannel(), "aphone", template.module.source, item.id));
            } else if (info.mControl != 3) {
                ToastUtil.showShortMsg(template.mContext, R.string.app_downloading_toast);
            } else if ("1".equals(template.module.source)) {
                DownloadStatistics.handleDownloaded(template.mContext, info.mId, "3");
            } else if ("2".equals(template.module.source)) {
                DownloadStatistics.handleDownloaded(template.mContext, info.mId, "4");
            }

            String moduleId = template.module == null ? "" : template.module.moudleId;
            // The event id is the module id plus the position, for example "abc" and 2 give
            // "abc.2". It is sent on every branch above.
            BipManager.onEvent(template.getContext(), moduleId + "." + position, BipManager.EventType.tk, null);
        }
    }
}
