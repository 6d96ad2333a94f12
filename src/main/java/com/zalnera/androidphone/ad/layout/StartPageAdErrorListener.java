/*
 * Reports a start-page video playback error by logging its codes and posting message code 10 with
 * the ad index.
 */
package com.zalnera.androidphone.ad.layout;

import android.media.MediaPlayer;
import android.os.Message;

import com.zalnera.android.util.LogUtils;

class StartPageAdErrorListener implements MediaPlayer.OnErrorListener {

    final StartPageAdView view;

    StartPageAdErrorListener(StartPageAdView view) {
        this.view = view;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        LogUtils.error("adlog: startup video ads fails: what-" + what
                + ", extra code-" + extra);
        // Any queued code 10 is removed first, so only one is pending. Returning true keeps
        // MediaPlayer from also calling the completion listener.
        view.handler.removeMessages(10);
        Message msg = view.handler.obtainMessage(
                10, view.adIndex, 0, null);
        view.handler.sendMessage(msg);
        return true;
    }
}
