/*
 * Adapts the ad loader's callbacks onto a ChannelVideoView. Pause, seek and ad-URL requests are
 * forwarded to the view's player. Position, vid, channel id and playability are answered from the
 * view's boxPlay and channel info. When those are missing, the superclass's values are returned
 * instead.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

import com.zalnera.android.ad.listener.AdLoadCallback;
import com.zalnera.android.ad.listener.AdPlayerListener;
import com.zalnera.android.data.dac.DacTimeComupter;
import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.data.model.BoxPlay2$Channel;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

class ChannelVideoAdCallback extends AdLoadCallback {
    final ChannelVideoView view;

    ChannelVideoAdCallback(ChannelVideoView view) {
        this.view = view;
    }
    
    @Override
    public void onPauseAdPlay() {
        LogUtils.info("adlog: pause ad play");
        view.pausePlayback();
    }

    @Override
    public void seekTo(int position) {
        // Positions at or past the current duration are dropped. For example, with a 30000 ms
        // duration, seekTo(30000) does nothing while seekTo(29999) is forwarded.
        if (position < view.getDuration()) {
            view.seekTo(position, false);
        }
    }

    @Override
    public void playAdUrl(String url, AdPlayerListener listener) {
        LogUtils.info("adlog: play ad url " + url);
        view.playVideoAd(url, listener);
    }
    
    /**
     * The controls are disabled before startPlayback and hidden after it;
     * ChannelVideoAdListener.onAdFinish restores both.
     */
    @Override
    public void onAdBegin() {
        if (view.stateChangeListener != null) {
            view.stateChangeListener.setControlEnabled(false);
        }
        view.startPlayback();

        if (view.stateChangeListener != null) {
            view.stateChangeListener.setControlVisibility(View.GONE);
        }
    }

    @Override
    public int getPlaybackPosition() {
        return view.getCurrentPosition();
    }

    @Override
    public void onAdEnded() {
        // Records the ad end on the view's shared time computer. ChannelVideoAdListener.onAdFinish
        // marks the same AD_END event, so both paths may log it for one ad.
        view.timeComputer.markEvent(DacTimeComupter.PlayEvent.AD_END);
    }

    @Override
    public boolean isChannelPlayable() {
        // The answer comes from BoxPlay2$Channel.isSpecialType only when both boxPlay and its
        // channel exist. Otherwise the superclass's answer applies.
        if (view.boxPlay != null) {
            BoxPlay2$Channel channel = view.boxPlay.channel;
            if (channel != null) {
                return BoxPlay2$Channel.isSpecialType(channel);
            }
        }
        return super.isChannelPlayable();
    }

    @Override
    public long getVid() {
        ChannelInfo info = view.getChannelInfo();
        if (info != null) {
            return info.getVid();
        }
        return super.getVid();
    }

    @Override
    public long getChannelId() {
        if (view.boxPlay != null) {
            BoxPlay2$Channel channel = view.boxPlay.channel;
            if (channel != null) {
                // The channel id is parsed from the channel's mark string. Without a boxPlay or
                // channel, the superclass value is returned.
                return ParseUtil.parseLong(channel.mark);
            }
        }

        return super.getChannelId();
    }
}
