/*
 * Handles a tap on the download button bound by PromotionImageTextView. It looks up the existing
 * download record for the app sid and branches on it. A record in state 3, the state the button
 * labels install or open, is installed, or it is deleted and restarted if installing fails. Any
 * other record opens DownloadAppManageActivity's cache page. When there is no record, a new
 * download starts, with game downloads built here and other apps passed to startOrResumeDownload.
 * Paths that do not return early end with a click report.
 */
package com.zalnera.androidphone.ui.detail.promotion;

import android.content.Context;
import android.view.View;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.AppStoreUpdate;
import com.zalnera.android.download.app.DownloadStatistics;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.download.app.DownloadAppManageActivity;
import com.zalnera.androidphone.ui.unicom.UnicomDialogBuilder;

class PromotionDownloadClickListener implements View.OnClickListener {
    final PromotionImageTextView view;
    final Context context;
    final AppStoreUpdate update;
    final String type;

    PromotionDownloadClickListener(PromotionImageTextView view, Context context, AppStoreUpdate update, String type) {
        this.view = view;
        this.context = context;
        this.update = update;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        DownloadInfo downloadInfo = DownloadStatistics.getDownloadInfo(context, update.getSid());
        if (downloadInfo != null && downloadInfo.mControl == 3) {
            // If installApp returns false, the flow moves into a fresh download: the stale record
            // is deleted, the view is rebound and the download starts again.
            if (!DownloadStatistics.installApp(context, downloadInfo.mId, "" + view.promotion.position)) {
                DownloadHelper.delete(context, downloadInfo.mId);
                view.refresh(view.promotion);
                view.startOrResumeDownload(context, update);
                AccountManager.reportEvent(context, "detail_promotion_apk", update.getName() + "_download");
                LogUtils.debug("umeng_detail_promotion_apk:" + update.getName() + "_download");
            }
        } else if (downloadInfo != null) { //正在下载
            // Returning here skips the click report at the end.
            DownloadAppManageActivity.openCachePage(context, -1);
            return;
        } else {
            AccountManager.reportEvent(context, "detail_promotion_apk", update.getName() + "_download");
            LogUtils.debug("umeng_detail_promotion_apk:" + update.getName() + "_download");
            if ("game".equals(type)) {

                // On a mobile network with mobile downloads disabled, only a notice dialog is
                // shown and the click is not reported.
                if (NetworkUtils.isMobileNetwork(context) && !ConfigUtil.isMobileDownloadEnabled(context)) {
                    UnicomDialogBuilder builder = new UnicomDialogBuilder(context);
                    builder.setPositiveButton(context.getString(R.string.unicom_i_know), null).setMessage(context.getString(R.string.prompt_setting_mobile_download_text)).create().show();
                    return;
                } else {
                    DownloadInfo info = new DownloadInfo();
                    info.appSid = update.getSid();
                    // The file name is the sid plus .apk, so sid 42 gives 42.apk, and mHint
                    // repeats it.
                    info.mFileName = update.getSid() + ".apk";
                    info.mHint = info.mFileName;
                    info.mMimeType = "application/vnd.android.package-archive";
                    info.channelType = "game";
                    info.mTitle = update.getName();
                    info.appIcon = update.getIcon();
                    info.appPackage = update.gPackageName;
                    info.appLink = update.getLink();
                    info.mUri = info.appLink;
                    // view.downloadListener is passed so that progress callbacks refresh the bound
                    // view.
                    DownloadHelper.downloadWithCheck(info, context, view.downloadListener);
                }
            } else {
                view.startOrResumeDownload(context, update);
            }
        }
        // Reported with the view's hostContext rather than this listener's own context field.
        AccountManager.reportEvent(view.hostContext, "detail_promotion_click", view.promotion.tid + "_" + view.promotion.name);
        LogUtils.debug("umeng_detail_promotion_click:" + view.promotion.tid + "_" + view.promotion.name);
    }
}
