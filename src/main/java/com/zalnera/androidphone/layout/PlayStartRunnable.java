/*
 * Runs once the stream address is known. It records the end of the streaming SDK step and
 * remembers a nonzero start time as the view's lastSerial. It then either starts playing the URI
 * or only stores it as the video URL.
 */
package com.zalnera.androidphone.layout;

import android.net.Uri;

import com.zalnera.android.data.dac.DacTimeComupter;
import com.zalnera.android.util.LogUtils;

class PlayStartRunnable implements Runnable {
    final ChannelVideoView view;
    final long startTime;
    final Uri uri;

    PlayStartRunnable(ChannelVideoView v, long st, Uri u) {
        view = v;
        startTime = st;
        uri = u;
    }

    @Override
    public void run() {
        view.timeComputer.recordEvent(DacTimeComupter.PlayEvent.STEAMING_SDK_END);
        // A zero start time leaves lastSerial unchanged.
        if (startTime != 0) {
            view.lastSerial = startTime;
            LogUtils.info("~~~ok set last->" + view.lastSerial);
        }
        // Without an activity, or while an ad plays, the URL is only stored, not played.
        if (view.activity != null && !view.isAdPlaying()) {

            // On the play path, the reporter, when present, moves to phase 50 and history saving
            // is flagged before playUri starts.
            if (view.dacHelper != null)
                view.dacHelper.setPhase(50);
            view.needSaveHistory = true;
            view.playUri(uri);
        } else {
            LogUtils.error("mActivity == null, " + view.activity);
            view.setVideoUrl(uri.toString());
        }
    }
}
