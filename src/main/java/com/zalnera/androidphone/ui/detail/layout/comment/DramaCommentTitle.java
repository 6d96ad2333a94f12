/*
 * Shows the first recommended app's icon and intro, and on a tap downloads or opens that app.
 * setData stores the recommendation, decides visibility and reports a one-time show event. onClick
 * on the icon or intro calls handleRecommendClick, which copies the first item into an
 * AppStoreUpdate and, by the recorded download state, starts a download, shows a still-downloading
 * toast, or opens the app. If opening fails, it restarts the download. startDownload either
 * resumes an existing task behind a DownloadHelper check or starts a new one.
 */
package com.zalnera.androidphone.ui.detail.layout.comment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.AppMustRecommandResult;
import com.zalnera.android.data.model.AppMustRecommandResult.AppMustRecommandItem;
import com.zalnera.android.data.model.AppStoreUpdate;
import com.zalnera.android.download.app.DownloadStatistics;
import com.zalnera.android.download.app.DownloadTaskBuilder;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

public class DramaCommentTitle extends RelativeLayout implements
        View.OnClickListener {    
    protected Context context;
    private AsyncImageView image;
    private TextView intro;
    private AppMustRecommandResult recommendResult;
    /**
     * Set once the show event has been handled, so later setData calls do not report it again.
     */
    private boolean shown;

    private void handleRecommendClick() {
        // Only the first list item is used; a null result, null list or empty list makes a tap do
        // nothing.
        if (recommendResult != null && recommendResult.list != null && recommendResult.list.size() != 0) {
            AppMustRecommandItem item = recommendResult.list.get(0);
            // Without a download link there is nothing to fetch, so the tap is ignored and no
            // click event is reported.
            if (item == null || TextUtils.isEmpty(item.getDownload())) return;
            
            AppStoreUpdate update = new AppStoreUpdate();
            update.setName(item.getName());
            update.setSid(item.getId());
            update.setIcon(item.getIcon());
            update.setLink(item.getDownload());
            update.type = "app";

            // start download
            DownloadInfo downloadInfo = DownloadStatistics.getDownloadInfo(context, update.getSid());
            // No recorded download for this id means a fresh start through startDownload.
            if (downloadInfo == null) {
                startDownload(context, update);
            } else {
            	// A control value other than 3 only shows the downloading toast. With 3 the app is
            	// opened, and if opening fails the record is deleted and the download starts over.
            	if (downloadInfo.mControl != 3) {
            		ChannelDetailToastUtil.showCustomToast(context, context.getString(R.string.app_downloading_toast), Toast.LENGTH_SHORT, true);
            	} else if (!DownloadStatistics.openApp(context, downloadInfo.mId, "4")) {
                    DownloadHelper.delete(context, downloadInfo.mId);
                    startDownload(context, update);
                }
            }
            // The click event is reported after whichever branch ran, for every tap that got past
            // the link check.
            AccountManager.reportEvent(context, "detail_comment_click", update.getName());
            LogUtils.debug("umeng_detail_comment_click:" + update.getName());
        }
    }
    
    /**
     * Reuses an existing task unless its control value is 1. A passing check resumes it at once
     * and clears its listener. The ResumeDownloadListener passed to the check does the same resume
     * when its onClick runs.
     */
    private void startDownload(Context context, AppStoreUpdate update) {
        DownloadInfo info = DownloadManager.getInstance(context).getTask(update.getSid());
        if (info != null && info.mControl != 1) {
            if (DownloadHelper.check(context, true, true, new ResumeDownloadListener(this,context, info), null, true)) {
                DownloadManager.getInstance(context).resumeTask(info.mId);
                DownloadManager.getInstance(context).setDownloadListener(info.mId, null);
            }
        } else {
            // A missing task, or one whose control value is 1, is started as a new task with no
            // listener.
            DownloadStatistics.startDownload(context, new DownloadTaskBuilder().setAppStoreUpdate(update).setListener((IDownloadListener)null));
        }
    }        

    @Override
    public void onClick(View v) {
        // Only the icon and intro ids lead to handleRecommendClick; a null view or any other id is
        // ignored.
        if (v != null) {
            switch (v.getId()) {
                case R.id.recommend_app:                
                case R.id.recommend_app_text:                
                    handleRecommendClick();
                    break;
                default:
                    break;
            }
        }
    }

    public void setData(AppMustRecommandResult recommendResult) {
        this.recommendResult = recommendResult;
        // Both views are hidden first, so a null or empty result, or an installed app, leaves them
        // hidden.
        image.setVisibility(View.GONE);
        intro.setVisibility(View.GONE);
        if (this.recommendResult != null && this.recommendResult.list != null && this.recommendResult.list.size() > 0) {
            AppMustRecommandItem item = this.recommendResult.list.get(0);
            if (item != null) {
            	// Returning here also skips the show event, so shown stays false and a later call
            	// may still report it.
            	if (DownloadStatistics.isAppInstalled(context, item.getPackageName())) return;
                image.setVisibility(View.VISIBLE);
                intro.setVisibility(View.VISIBLE);
                image.setImageUrl(item.getIcon(),
                        R.drawable.cover_bg_loading);
                intro.setText(item.getIntro());
            }
            // The show event is reported at most once per instance; shown is never reset.
            if (!shown) {
                shown = true;
                if (item != null) {
                    AccountManager.reportEvent(this.context, "detail_comment_show", item.getName());
                    LogUtils.debug("umeng_detail_comment_show:" + item.getName());
                }
            }
        }
    }

    protected DramaCommentTitle() {
        super(null);
    }
}
