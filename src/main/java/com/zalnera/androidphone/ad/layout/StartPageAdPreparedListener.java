/*
 * Once the start-page ad video is prepared, cancels any pending code 10 message and starts the
 * countdown from the bound ad info. It then hides the video cover and starts playback.
 */
package com.zalnera.androidphone.ad.layout;

import android.media.MediaPlayer;
import android.view.View;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.util.LogUtils;

class StartPageAdPreparedListener implements MediaPlayer.OnPreparedListener {

    final StartPageAdView view;

    final AdInfo adInfo;

    StartPageAdPreparedListener(StartPageAdView view, AdInfo adInfo) {
        this.view = view;
        this.adInfo = adInfo;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        LogUtils.info("adlog: startup ads video prepared ok");
        // Removing code 10 first means a message queued before preparation no longer reaches the
        // handler.
        view.handler.removeMessages(10);
        view.setAndStartCountDown(adInfo);
        view.videoCover.setVisibility(View.GONE);
        view.adVideo.start();
    }

}
