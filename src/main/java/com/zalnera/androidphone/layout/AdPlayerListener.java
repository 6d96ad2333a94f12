/*
 * Bridges player events to an ad callback: when the VideoPlayer reports it is ready, the same
 * player object is handed on to the AdPlayerCallback given at construction.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.android.ad.player.AdPlayerCallback;
import com.zalnera.player.PlayerListener;
import com.zalnera.player.VideoPlayer;

class AdPlayerListener implements PlayerListener {
    final ChannelVideoView view;
    final AdPlayerCallback adListener;

    AdPlayerListener(ChannelVideoView v, AdPlayerCallback l) {
        view = v;
        adListener = l;
    }

    @Override
    public void onPlayerReady(VideoPlayer p) {
        adListener.onPlayerReady(p);
    }

}
