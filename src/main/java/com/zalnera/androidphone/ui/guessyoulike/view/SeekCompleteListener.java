/*
 * On each completed seek it tells the statistics helper, if present, that the seek ended, and
 * stores a timestamp in the view.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import android.os.SystemClock;

import com.zalnera.android.util.LogUtils;
import com.zalnera.player.OnSeekCompleteListener;
import com.zalnera.player.VideoPlayer;

/**
 * seek 完成的统计，seek完成时发的统计
 */
class SeekCompleteListener implements OnSeekCompleteListener {

    final ChannelTextureView view;

    SeekCompleteListener(ChannelTextureView view) {
        this.view = view;
    }

    @Override
    public void onSeekComplete(VideoPlayer mp) {
        LogUtils.debug("ChannelTextureView onseekComplete");
        if (view.dacHelper != null) {
            view.dacHelper.onSeekEnd();
        }
        // elapsedRealtime counts from boot, including sleep, and ignores wall-clock changes, so
        // later elapsedRealtime readings can be compared with this one.
        view.lastSeekEndTime = SystemClock.elapsedRealtime();
    }
}
