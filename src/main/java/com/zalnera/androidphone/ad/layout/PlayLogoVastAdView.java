package com.zalnera.androidphone.ad.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnera.android.ad.vast.bip.AdErrorEnum;
import com.zalnera.android.ad.vast.bip.AdErrorLog;
import com.zalnera.android.ad.vast.model.PlayMode;
import com.zalnera.android.ad.vast.model.VastAdInfo;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.LogUtils;

/**
 * 播放打点广告图片
 */
public class PlayLogoVastAdView extends VastAdView {
    private ImageView logoImage = null;

    public PlayLogoVastAdView(Context context) {
        super(context);
        logoImage = new ImageView(this.context);
        logoImage.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(logoImage, new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
    }

    @Override
    protected boolean showAd() {
        boolean isStarted = false;
        boolean ok = super.showAd();
        // If the base class refuses, nothing is posted and false is returned.
        if (!ok)
            return false;

        // A null manager is handled here before getCurrentAd, posting an empty message 10 without
        // adIndex.
        if (vastManager == null) {
            LogUtils.error("adLogo , never happen, show ad can not be null");
            messageHandler.sendEmptyMessage(10);
            return false;
        }

        VastAdInfo vastAdInfo = vastManager.getCurrentAd();
        if (vastAdInfo != null) {
            final PlayMode type = vastAdInfo.playMode;
            if (type == PlayMode.IMAGE) {
                // 取出保存的本地资料
                String localpath = vastAdInfo.localPath;
                final Bitmap bitmap = AdUtils
                        .getBitmapByLocalPath(context, localpath);
                if (bitmap != null) {
                    logoImage.setImageBitmap(bitmap);
                    setVisibility(View.VISIBLE);

                    // true only on this path; every other branch leaves it false and posts message
                    // 10.
                    isStarted = true;

                    LogUtils.error("adLogo ,  开始倒计时===>" + vastAdInfo.duration);
                    setAndStartCountDown(vastAdInfo);
                } else {
                    // createBipLog(true) builds the log, typed as IMAGE_NOT_DOWNLOAD, and it
                    // travels as the message's obj so the handler receives the error details with
                    // adIndex.
                    final AdErrorLog log = (AdErrorLog) createBipLog(true);
                    log.setErrorType(AdErrorEnum.IMAGE_NOT_DOWNLOAD.val());
                    log.setPlayErrorMsg("image ad not download");
                    messageHandler.sendMessage(messageHandler.obtainMessage(10, adIndex, 0, log));
                }
            } else {
                // Non-image play modes fail with message 10 and no log attached.
                messageHandler.sendMessage(messageHandler.obtainMessage(10, adIndex, 0,
                        null));
            }
        } else {
            LogUtils.error("adLogo , never happen, show ad can not be null");
            messageHandler.sendEmptyMessage(10);
        }

        return isStarted;
    }

    @Override
    protected int getAdTotalLoop() {
        return 1;
    }

    @Override
    protected void onAdPrepared() {
        // Keeps the logo hidden between preparation and a successful showAd, which sets it
        // visible.
        setVisibility(View.GONE);
    }

    @Override
    protected void onAdStarted() {
    }

    @Override
    protected void onAdPlaying() {
    }

    @Override
    protected void resetFinishCount() {
    }

    @Override
    protected void onAdStopped() {
    }

    @Override
    protected void onLoopAdvanced(int items) {

    }

    @Override
    public boolean handleStatus(int msgAdStatus) {
        // Defers fully to the base class; the result is passed through unchanged.
        boolean ok = super.handleStatus(msgAdStatus);

        return ok;
    }
}
