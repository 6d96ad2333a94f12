/*
 * Shows a pause ad as a cached image with a close button, driven by the VastAdView base class and
 * its vastManager. The constructor inflates the layout and attaches click handlers: the image uses
 * PauseAdMessageClickListener and the button uses PauseAdSkipClickListener. showAd returns true
 * only when the image is actually displayed and the countdown has started; every failure instead
 * posts message 10. onAdPlaying opens the ad's first click-through URL and pauses playback.
 * getAdTotalLoop returns 20, unlike the page ads, which return 1.
 */
package com.zalnera.androidphone.ad.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zalnera.android.ad.vast.model.PlayMode;
import com.zalnera.android.ad.vast.model.VastAdInfo;
import com.zalnera.android.ad.vast.model.VastAdInfo.InLine.Creative.Linear.ClickThrough;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;

import java.util.List;

public class PauseVastAdView extends VastAdView {
    private ImageView adImage; // 广告图片
    private View closeButton; // 关闭按钮

    public PauseVastAdView(Context context) {
        super(context);
        playBackupAd();
    }

    private void playBackupAd() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the layout to this view, which the findViewById calls
        // below rely on.
        inflater.inflate(R.layout.vastad_pause_layout, this);

        adImage = (ImageView) findViewById(R.id.image_ad);
        closeButton = findViewById(R.id.ad_close_btn);

        adImage.setOnClickListener(new PauseAdMessageClickListener(this));
        closeButton.setOnClickListener(new PauseAdSkipClickListener(this));
    }

    @Override
    public boolean showAd() {
        // Unlike the page ads, this stays false unless the bitmap is shown, so callers can tell a
        // real start from an accepted call that failed.
        boolean isStarted = false;
        boolean ok = super.showAd();
        if (ok) {
            VastAdInfo vastAdInfo = vastManager.getCurrentAd();
            if (vastAdInfo != null) {
                final PlayMode type = vastAdInfo.playMode;
                if (type == PlayMode.IMAGE) {
                    // 取出保存的本地资料
                    String localpath = vastAdInfo.localPath;
                    final Bitmap bitmap = AdUtils.getBitmapByLocalPath(context, localpath);
                    if (bitmap != null) {
                        adImage.setVisibility(VISIBLE);
                        closeButton.setVisibility(VISIBLE);
                        adImage.setImageBitmap(bitmap);
                        // The whole view is made visible as well as both children, so the ad
                        // appears even if this view was hidden before.
                        setVisibility(View.VISIBLE);
                        isStarted = true;

                        // The countdown starts only after the image is in place, using the ad's
                        // own data.
                        setAndStartCountDown(vastAdInfo);
                    } else {
                        messageHandler.sendMessage(messageHandler.obtainMessage(10, adIndex, 0, null));
                    }
                } else {
                    messageHandler.sendMessage(messageHandler.obtainMessage(10, adIndex, 0, null));
                }
            } else {
                LogUtils.error("adlog: never happen, show ad can not be null");
                // This empty message carries no adIndex, unlike the other failure posts, which
                // send message 10 with adIndex as arg1.
                messageHandler.sendEmptyMessage(10);
            }
        }

        return isStarted;
    }

    @Override
    protected int getAdTotalLoop() {
        return 20;
    }

    @Override
    protected void onAdPrepared() {
    }

    @Override
    protected void onAdStarted() {

    }

    @Override
    protected void onAdPlaying() {
        VastAdInfo vastAdInfo = vastManager.getCurrentAd();

        List<ClickThrough> clicks = null;
        // Only the first ClickThrough is used. A null ad, a null or empty list, or an empty URL
        // leaves playback untouched.
        if (vastAdInfo != null && (clicks = vastAdInfo.videoClicks) != null && !clicks.isEmpty()) {
            String url = clicks.get(0).getClickThroughUrl();
            if (!TextUtils.isEmpty(url)) {
                showWebAd(url);

                // Playback is paused only after the web ad has been asked to open.
                pausePlayback();
            }
        }
    }

    @Override
    protected void resetFinishCount() {
        super.resetFinishCount();
    }

    @Override
    protected void onAdStopped() {
    }

    @Override
    protected void onLoopAdvanced(int items) {
    }
}
