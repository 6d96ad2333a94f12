/*
 * Reacts to main-ad state changes for a ChannelVideoView. Playing and stopped events are passed on
 * to the view's state listener, and onAdFinish hands the screen back to the content video.
 */
package com.zalnera.androidphone.layout;

import android.net.Uri;
import android.view.View;

import com.zalnera.android.ad.listener.AdStateListener;
import com.zalnera.android.data.dac.DacTimeComupter;
import com.zalnera.android.util.LogUtils;

class ChannelVideoAdListener extends AdStateListener {
    final ChannelVideoView view;

    ChannelVideoAdListener(ChannelVideoView view) {
        this.view = view;
    }

    @Override
    public void onAdFinish() {
        if (view.stateChangeListener != null) {
            view.stateChangeListener.setControlVisibility(View.VISIBLE);
        }
        LogUtils.error("adlog: onAdfinish");
        view.timeComputer.markEvent(DacTimeComupter.PlayEvent.AD_END);

        // With no content URL yet, the view replays. Otherwise the stored URL is played with the
        // view's current vvid and lastSerial.
        if (view.videoUrl == null) {
            LogUtils.error("adlog: ~~~no url play again");
            view.replay(false);
        } else {
            LogUtils.error("adlog: play video:" + view.videoUrl);
            view.playUri(view.vvid, Uri.parse(view.videoUrl), view.lastSerial);
        }
        // Controls are re-enabled only after content playback has been started. This mirrors
        // onAdBegin, which disables them before starting the ad.
        if (view.stateChangeListener != null) {
            view.stateChangeListener.setControlEnabled(true);
        }
    }
    
    @Override
    public void onAdPlaying() {
        if (view.stateChangeListener != null) {
            view.stateChangeListener.onAdPlaying();
        }
    }

    @Override
    public void onAdStopped() {
        if (view.stateChangeListener != null) {
            view.stateChangeListener.onAdStopped();
        }
    }
    
}
