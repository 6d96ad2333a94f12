/*
 * Promotion card with an icon, a title, a subtitle and an action button. setData binds the
 * promotion and hands the button to bindActionButton. For an action link, that method parses the
 * query into an AppStoreUpdate and makes the button a download control; otherwise it shows the
 * promotion text and routes taps to handleClick. Download state comes from DownloadStatistics
 * records and DownloadManager tasks keyed by sid. The shared downloadListener and
 * PromotionDownloadClickListener call back into refresh and startOrResumeDownload, so the label is
 * recomputed after each change.
 */
package com.zalnera.androidphone.ui.detail.promotion;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalnera.android.data.model.AppStoreUpdate;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.promotion.Promotion;
import com.zalnera.android.download.app.DownloadStatistics;
import com.zalnera.android.download.app.DownloadTaskBuilder;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.net.URLDecoder;

public class PromotionImageTextView extends BasePromotionView {

    Promotion promotion;
    private View container;
    /**
     * True after an action link was bound and false after a plain link; left unchanged when the
     * promotion or its link is empty.
     */
    public boolean isActionLink;

    /**
     * One listener per view, attached to the tasks that this view starts, resumes or finds
     * pending.
     */
    PromotionDownloadListener downloadListener;
    Context hostContext;
    /**
     * Set by each setData; it lets bindDownloadButton attach the listener to an existing record
     * once, and is then cleared.
     */
    private boolean listenerPending;

    public PromotionImageTextView(Context context) {
        super(context);
        hostContext = context;
        downloadListener = new PromotionDownloadListener(this);
    }

    /**
     * Label priority: a task in state 1 shows the loading text and a task in state 0 shows the
     * wait text. No task with a record in state 3 shows open if the package is installed, or
     * install otherwise. Anything else keeps the download text. Example: no task, a state-3 record
     * and an empty appPackage give install, because the empty check skips the installed lookup.
     */
    private void bindDownloadButton(Context context, Button view, AppStoreUpdate app, String type) {
        int textResId = R.string.detail_download;
        DownloadInfo downloadInfo = DownloadStatistics.getDownloadInfo(context, app.getSid());
        DownloadInfo task = DownloadManager.getInstance(context).getTask(app.getSid());
        // Hooks progress of an existing record that is not in state 3 to this view, once per
        // setData.
        if (downloadInfo != null && downloadInfo.mControl != 3 && listenerPending) {
            listenerPending = false;
            DownloadManager.getInstance(hostContext).setDownloadListener(downloadInfo.mId, downloadListener);
        }
        if (task != null && task.mControl == 1) {// 正在下载
            textResId =R.string.app_detail_loading;
        } else if (task != null && task.mControl == 0) {// 等待下载
            textResId = R.string.download_status_wait;
        } else if (task == null && (downloadInfo != null && downloadInfo.mControl == 3)) {
            if (!TextUtils.isEmpty(downloadInfo.appPackage) && DownloadStatistics.isAppInstalled(context, downloadInfo.appPackage)) {
                textResId = R.string.download_open;
            } else {
                textResId = R.string.download_install;
            }
        }
        view.setText(textResId);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new PromotionDownloadClickListener(this, context, app, type));
    }

    /**
     * No task starts a fresh download with the shared listener, and a task in state 1 is left
     * alone. Any other task is resumed and re-listened only when DownloadHelper.check, given a
     * ResumeDownloadCallback, returns true.
     */
    void startOrResumeDownload(Context context, final AppStoreUpdate app) {
        final DownloadInfo task = DownloadManager.getInstance(context).getTask(app.getSid());
        if (task == null || task.mControl == 1) {
            if (task == null) {
                DownloadStatistics.startDownload(context, new DownloadTaskBuilder().setAppStoreUpdate(app).setListener(downloadListener));
            }
        } else {
            boolean onStart = DownloadHelper.check(context, true, true, new ResumeDownloadCallback(this, context, task), null, true);
            if (onStart) {
                DownloadManager.getInstance(context).resumeTask(task.mId);
                DownloadManager.getInstance(context).setDownloadListener(task.mId, downloadListener);
            }
        }
    }

    private void bindActionButton(Promotion promotion, Button button) {
        // A null promotion or an empty link leaves the button as it was.
        if(promotion == null || TextUtils.isEmpty(promotion.link)) return;
        String link = promotion.link;
        // Action links carry their parameters in the query. Only type=download binds the button,
        // so other action types, or a link without ?, leave it untouched.
        if (link.contains("pptv://page/action")) {
            isActionLink = true;
            String type = "";
            String id = "";
            String apkurl = "";
            String jumptype = "";
            String gameName = "";
            String gamePackageName = "";
            String gamePicUrl = "";
            int index = link.indexOf("?");
            if (index != -1) {
                link = link.substring(index + 1);
                if (!TextUtils.isEmpty(link)) {
                    String[] split = link.split("&");
                    for (int i = 0; i < split.length; i++) {
                        // Pairs are split on =; a later duplicate key overwrites an earlier one,
                        // and unknown keys are ignored.
                        String[] split2 = split[i].split("=");
                        try {
                            if ("type".equals(split2[0])) {
                                type = URLDecoder.decode(split2[1]);
                            } else if ("id".equals(split2[0])) {
                                id = URLDecoder.decode(split2[1]);
                            } else if ("apkurl".equals(split2[0])) {
                                apkurl = URLDecoder.decode(split2[1]);
                            } else if ("jumptype".equals(split2[0])) {
                                jumptype = URLDecoder.decode(split2[1]);
                            } else if ("gname".equals(split2[0])) {
                                gameName = URLDecoder.decode(split2[1]);
                            } else if ("gpackagename".equals(split2[0])) {
                                gamePackageName = URLDecoder.decode(split2[1]);
                            } else if ("gicon".equals(split2[0])) {
                                gamePicUrl = URLDecoder.decode(split2[1]);
                            }
                        } catch (Exception ex) {
                            // A pair such as type= throws on split2[1] because split drops the
                            // trailing empty string. That key, like one whose decoding fails,
                            // falls back to empty, or to 0 for id.
                            if ("type".equals(split2[0])) {
                                type = "";
                            } else if ("id".equals(split2[0])) {
                                id = "0";
                            } else if ("apkurl".equals(split2[0])) {
                                apkurl = "";
                            } else if ("jumptype".equals(split2[0])) {
                                jumptype = "";
                            } else if ("gname".equals(split2[0])) {
                                gameName = "";
                            } else if ("gpackagename".equals(split2[0])) {
                                gamePackageName = "";
                            } else if ("gicon".equals(split2[0])) {
                                gamePicUrl = "";
                            }
                        }
                    }
                    if ("download".equals(type)) {
                        AppStoreUpdate app = new AppStoreUpdate();
                        // Example: the query type=download&id=42&jumptype=game&gname=X builds a
                        // game app named X with sid 42. Without jumptype=game, the name and icon
                        // come from the promotion and the type is app.
                        if("game".equals(jumptype)) {
                            app.setName(gameName);
                            app.setSid(id);
                            app.setIcon(gamePicUrl);
                            app.setLink(apkurl);
                            app.type = "game";
                            app.gPackageName = gamePackageName;
                        } else {
                            app.setName(promotion.name);
                            app.setSid(id);
                            app.setIcon(promotion.icon);
                            app.setLink(apkurl);
                            app.type = "app";
                        }
                        // jumptype becomes the click listener's type, which that listener compares
                        // with game.
                        bindDownloadButton(hostContext, button, app, jumptype);
                    }
                }
            }
        } else {
            // For a plain link, INVISIBLE still keeps the button's layout space when the text is
            // empty.
            button.setText(promotion.text);
            isActionLink = false;
            button.setOnClickListener(new PromotionImageTextClickListener(this, promotion));
            if (TextUtils.isEmpty(promotion.text)) {
                button.setVisibility(View.INVISIBLE);
            } else {
                button.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Rebinds from scratch through setData, which also re-arms listenerPending; recordShow does
     * not report again because shown is already set.
     */
    public void refresh(BaseModel model) {
        this.setData(model);
        this.invalidate();
    }


    @Override
    public BaseModel getData() {
        return promotion;
    }

    @Override
    public void setData(BaseModel baseModel) {
        if (baseModel == null || !(baseModel instanceof Promotion)) {
            return;
        }
        promotion = (Promotion) baseModel;
        // Must come before bindActionButton so that a download button can attach the listener.
        listenerPending = true;
        container = this;
        recordShow(promotion);
        // Views with these ids must already be inflated into this layout; otherwise findViewById
        // returns null and the calls below throw.
        AsyncImageView pic = (AsyncImageView) findViewById(R.id.promotion_icon);
        TextView titleView = (TextView) findViewById(R.id.promotion_title);
        TextView subTitle = (TextView) findViewById(R.id.promotion_subtitle);
        Button buttonView = (Button) findViewById(R.id.button_text);
        pic.setRoundCornerImageUrl(promotion.icon, R.drawable.cover_bg_loading);
        titleView.setText(promotion.title);
        subTitle.setText(promotion.subtitle);
        bindActionButton(promotion, buttonView);
        // Taps on the whole card go to PromotionContainerClickListener, which is given the action
        // button.
        container.setOnClickListener(new PromotionContainerClickListener(this, buttonView));
        LogUtils.debug("refreshPromotionImageTextView_setData");
    }
}
