/*
 * Reacts to pre-roll ad events for a ChannelTextureView by reading and driving its fields
 * directly. When the ad finishes it records the ad end for timing, then either plays the stored
 * video URL or releases the view. Download failure and missing ad data take the same path.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import android.net.Uri;

import com.zalnera.android.ad.listener.AdStateListener;
import com.zalnera.android.data.dac.DacTimeComupter;
import com.zalnera.android.util.LogUtils;

class AdEventListener extends AdStateListener {
    final ChannelTextureView view;
    AdEventListener(ChannelTextureView view) {
        this.view = view;
    }

    @Override
    public void onAdFinish() {//广告结束，播放视频
        LogUtils.error("adlog: onAdfinish");
        view.dacTimeComputer.record(DacTimeComupter.PlayEvent.AD_END);
        // Without a video URL the view is released instead of playing. Listeners still receive
        // setControlEnabled(true) in both cases.
        if (view.videoUrl == null) {
            LogUtils.error("adlog: ~~~no url play again");
            view.release(false);
        } else {
            LogUtils.error("adlog: play video:" + view.videoUrl);
            view.playUri(view.vvid, Uri.parse(view.videoUrl), view.lastSerial);
        }

        if (view.stateChangeListener!=null){
            view.stateChangeListener.setControlEnabled(true);
        }

    }

    /**
     * No playback is started here; the state listener only hears onAdStopped, the same as in
     * onAdNoData.
     */
    @Override
    public void onAdDownloadFailed() {
        if (view.stateChangeListener!=null){
            view.stateChangeListener.onAdStopped();
        }
    }

    @Override
    public void onAdNoData() {
        if (view.stateChangeListener!=null){
            view.stateChangeListener.onAdStopped();
        }
    }

}
