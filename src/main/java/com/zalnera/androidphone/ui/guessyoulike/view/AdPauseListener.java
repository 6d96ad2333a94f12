/*
 * Listens for the pause-screen ad's events on a ChannelTextureView; it only logs when that ad
 * finishes and never reads the view it holds.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import com.zalnera.android.ad.listener.AdStateListener;
import com.zalnera.android.util.LogUtils;

class AdPauseListener extends AdStateListener {

    final ChannelTextureView view;

    AdPauseListener(ChannelTextureView view) {
        this.view = view;
    }

    @Override
    public void onAdFinish() {
        LogUtils.info("adlog: pause ad finish");
    }
}
