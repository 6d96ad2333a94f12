/*
 * Runs when the player is prepared on a ChannelTextureView. It records the prepared event, tags
 * the source type for FallbackPlayer file playback and hides the loading view. Only when the play
 * item is valid and the activity is not paused does it restore the history position and report
 * statuses 4 and 11. It then applies any time-shift seek, sets the seek base time, starts playback
 * and sets phase 60.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import android.view.View;

import com.zalnera.android.data.dac.DacTimeComupter;
import com.zalnera.android.util.LogUtils;
import com.zalnera.player.FallbackPlayer;
import com.zalnera.player.OnPreparedListener;
import com.zalnera.player.VideoPlayer;

class PreparedListener implements OnPreparedListener {

    final ChannelTextureView view;

    PreparedListener(ChannelTextureView view) {
        this.view = view;
    }

    @Override
    public void onPrepared(VideoPlayer mp) {

        view.dacTimeComputer.record(DacTimeComupter.PlayEvent.PLAYER_PREPARED);
        // sourceType is set only for file playback on FallbackPlayer: 1 with resetOnOpen, 2
        // without. Classes are compared by canonical name.
        if (view.playItem != null
                && view.playItem.isFilePlay()
                && view.playerClass != null
                && FallbackPlayer.class.getCanonicalName().equals(
                view.playerClass.getCanonicalName())) {
            if (view.resetOnOpen) {
                view.dacHelper.sourceType = "1";
            } else {
                view.dacHelper.sourceType = "2";
            }
        }
        if (view.loadingView != null) {
            view.loadingView.setText("");
            view.loadingView.setVisibility(View.INVISIBLE);
        }

        // With an invalid item or a paused activity nothing is started here, and only a log line
        // is written.
        if (view.isPlayItemValid() && !view.activityPaused) {
            view.seekToHistoryPosition();
            view.onPlayerStatus(4);
            if (view.logo != null) {
                view.logo.setBoxPlay(view.boxPlay);
            }
            view.onPlayerStatus(11);
            // 如果是回看，并且跳转到指定时间，就进行跳转
            if (view.isLiveTimeShift()) {
                // Time-shift seeks before start to liveDuration - liveSeekTime: 3600 and 600 give
                // 3000. It is skipped when liveSeekTime is 0 or the pre-roll has not finished.
                if ((view.liveSeekTime != 0) && view.canSeekForward()) {
                    // 跳到指定位置
                    view.seekTo(view.liveDuration - view.liveSeekTime, false);
                }
            }
            // seekBaseTime takes the box-play request time, or 0 without box play, and is set
            // before start2 runs.
            if (view.boxPlay != null){
                view.seekBaseTime = view.boxPlay.boxplayRequestTime;
            }else{
                view.seekBaseTime = 0;
            }
            view.start2();
            // This seek-back runs after start2 and only when liveDuration is 0 and liveSeekTime is
            // nonzero. With getDuration() 3600 and liveSeekTime 300 it seeks to 3300, then clears
            // the pending flag so it runs once.
            if (view.canSeekBack() && view.liveDuration == 0  && view.canSeekForward() && view.liveSeekTime != 0 && view.seekBackPending) {
                view.seekTo(view.getDuration() - view.liveSeekTime, false);
                view.seekBackPending = false;
            }

            if (view.dacHelper != null) {
                view.dacHelper.setPhase(60);
            }
        } else {

            LogUtils.error("!isValid() pause?" + view.activityPaused);
        }
    }


}
