/*
 * When the start-page ad video finishes, logs the event and posts message code 9 to the view's
 * handler, with the ad index as arg1.
 */
package com.zalnera.androidphone.ad.layout;

import android.media.MediaPlayer;

import com.zalnera.android.util.LogUtils;

class StartPageAdCompletionListener implements MediaPlayer.OnCompletionListener {

    final StartPageAdView view;

    StartPageAdCompletionListener(StartPageAdView view) {
        this.view = view;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        LogUtils.error("adlog: startup ads complete event emit");
        view.handler.sendMessage(view.handler.obtainMessage(
                9, view.adIndex, 0, null));
    }

}
