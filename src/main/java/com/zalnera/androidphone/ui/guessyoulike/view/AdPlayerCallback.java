/*
 * Gives the ad loader control over a ChannelTextureView's player: pausing for a pause ad, seeking,
 * reporting position, playing an ad URL with its listener, resuming the main video and recording
 * the ad end for timing.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import com.zalnera.android.ad.listener.AdLoadCallback;
import com.zalnera.android.ad.listener.AdPlayerListener;
import com.zalnera.android.data.dac.DacTimeComupter;
import com.zalnera.android.util.LogUtils;

class AdPlayerCallback extends AdLoadCallback {

    final ChannelTextureView view;

    AdPlayerCallback(ChannelTextureView view) {
        this.view = view;
    }

    @Override
    public void onPauseAdPlay() {
        LogUtils.info("adlog: pause ad play");
        view.pause();
    }

    @Override
    public void seekTo(int second) {
        // A target not below getDuration() is ignored, so a seek to 600 on a 600-long video does
        // nothing.
        if (second< view.getDuration()){
            view.seekTo(second, false);
        }
    }

    @Override
    public int getPlaybackPosition() {
        return view.getCurrentPosition();
    }

    @Override
    public void playAdUrl(String actualUrl, AdPlayerListener adStateListener) {
        LogUtils.info("adlog: play ad url "+actualUrl);
        view.playVideoAd(actualUrl, adStateListener);
    }

    @Override
    public void resumeVideo() {
        // Controls are disabled before start2 resumes the main video; AdEventListener.onAdFinish
        // is where they are set back to true.
        if (view.stateChangeListener!=null){
            view.stateChangeListener.setControlEnabled(false);
        }
        view.start2();
    }

    @Override
    public void onAdEnded() {
        view.dacTimeComputer.record(DacTimeComupter.PlayEvent.AD_END);
    }
}
