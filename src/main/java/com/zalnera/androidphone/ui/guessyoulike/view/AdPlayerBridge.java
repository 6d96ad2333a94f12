/*
 * Adapts the player's completion callback to an ad listener: when the ad video finishes, the
 * player is passed straight to the wrapped AdPlayerListener, and the stored view is not read.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import com.zalnera.android.ad.listener.AdPlayerListener;
import com.zalnera.player.OnCompletionListener;
import com.zalnera.player.VideoPlayer;

class AdPlayerBridge implements OnCompletionListener {
    final ChannelTextureView view;
    final AdPlayerListener adListener;

    AdPlayerBridge(ChannelTextureView view, AdPlayerListener listener) {
        this.view = view;
        this.adListener = listener;
    }

    @Override
    public void onCompletion(VideoPlayer mp) {//调用广告结束的方法
        adListener.onCompletion(mp);
    }
}
