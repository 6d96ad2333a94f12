/*
 * Relays VAST player events to the owning view's message handler, each message carrying the view's
 * ad index. Completion posts code 9 with arg2 set to 1, errors post code 10 with an error log, and
 * preparation posts code 4.
 */
package com.zalnera.androidphone.ad.layout;

import com.zalnera.android.ad.listener.AdPlayerListener;
import com.zalnera.android.ad.vast.bip.AdErrorEnum;
import com.zalnera.android.ad.vast.bip.AdErrorLog;
import com.zalnera.android.ad.vast.model.AdStatusEnums;
import com.zalnera.android.util.LogUtils;
import com.zalnera.player.VideoPlayer;

class VastAdPlayerListener extends AdPlayerListener {

    final VastAdView view;

    VastAdPlayerListener(VastAdView view) {
        this.view = view;
    }

    @Override
    public void onCompletion(VideoPlayer player) {
        view.messageHandler.sendMessage(view.messageHandler.obtainMessage(
                9, view.adIndex, 1, null));
    }

    @Override
    public boolean onError(VideoPlayer player, int what, int extra) {
        // The message object is an error log carrying the play-failure type and the player's what
        // and extra codes. Returning true marks the error as handled.
        AdErrorLog videoError = (AdErrorLog) view.createBipLog(true);
        videoError.setErrorType(AdErrorEnum.PLAY_FAIL.val());
        videoError.setPlayErrorMsg("what: " + what + " extra: " + extra);
        view.messageHandler.sendMessage(view.messageHandler.obtainMessage(
                10, view.adIndex,
                0, videoError));
        return true;
    }

    @Override
    public void onPrepared(VideoPlayer player) {
        // Acts only while the view is in PREPAREING. In any other status it just logs, so no code
        // 4 is posted and no seek to resumeProgress happens.
        if (view.status == AdStatusEnums.PREPAREING) {
            LogUtils.info("adlog: vast ad on prepared");
            view.messageHandler.sendMessage(view.messageHandler.obtainMessage(
                    4, view.adIndex, 0, null));
            view.videoPlayer.seekTo(view.resumeProgress);
        } else {
            LogUtils.info("adlog: vast ad on prepared fails, wrong adstatus: "
                    + view.status.name());
        }
    }
}
