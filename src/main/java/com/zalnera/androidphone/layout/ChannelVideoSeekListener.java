/*
 * When a seek completes, tells the dac helper that the seek ended and stores the time in the
 * view's lastSeekEndTime.
 */
package com.zalnera.androidphone.layout;

import android.os.SystemClock;

import com.zalnera.android.util.LogUtils;
import com.zalnera.player.OnSeekCompleteListener;
import com.zalnera.player.VideoPlayer;

class ChannelVideoSeekListener implements OnSeekCompleteListener {
    final ChannelVideoView view;

    ChannelVideoSeekListener(ChannelVideoView view) {
        this.view = view;
    }

    @Override
    public void onSeekComplete(VideoPlayer videoPlayer) {
        LogUtils.debug("channelVideoview onseekComplete");
        if (view.dacHelper != null) {
            view.dacHelper.onSeekEnd();

        }
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so
        // differences with later readings stay consistent.
        view.lastSeekEndTime = SystemClock.elapsedRealtime();
    }
}
