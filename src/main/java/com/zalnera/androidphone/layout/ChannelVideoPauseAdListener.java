/*
 * Listens for the state of the pause ad and only logs when that ad finishes.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.android.ad.listener.AdStateListener;
import com.zalnera.android.util.LogUtils;

class ChannelVideoPauseAdListener extends AdStateListener {
    final ChannelVideoView view;

    ChannelVideoPauseAdListener(ChannelVideoView view) {
        this.view = view;
    }

    @Override
    public void onAdFinish() {
        LogUtils.info("adlog: pause ad finish");
    }
}
