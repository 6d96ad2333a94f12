/*
 * Relays a state change from DolbyStateListener to the ChannelVideoView, logging the flag and then
 * passing it to setHeadrSetMode.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.dubi.DolbyStateListener;

/**
 * dubi listener
 */
class DubiHeaderListener implements DolbyStateListener {
    final ChannelVideoView view;

    DubiHeaderListener(ChannelVideoView v) {
        view = v;
    }

    @Override
    public void onStateChanged(boolean isDoby) {
        LogUtils.error("jdoe changeHeaderSet " + isDoby);
        view.setHeadrSetMode(isDoby);
    }
}
