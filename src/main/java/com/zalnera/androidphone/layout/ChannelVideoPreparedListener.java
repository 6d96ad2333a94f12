/*
 * Runs when the player has prepared a ChannelVideoView source. It marks timing, sets the dac
 * source type for file playback on the fallback player, and clears the loading text. If the item
 * is still valid and the activity is not paused, it notifies states 4 and 11, applies live offsets
 * and the history seek, starts playback and sets dac phase 60.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

import com.zalnera.android.data.dac.DacTimeComupter;
import com.zalnera.android.util.LogUtils;
import com.zalnera.player.FallbackPlayer;
import com.zalnera.player.OnPreparedListener;
import com.zalnera.player.VideoPlayer;

class ChannelVideoPreparedListener implements OnPreparedListener {
    final ChannelVideoView view;

    ChannelVideoPreparedListener(ChannelVideoView view) {
        this.view = view;
    }

    @Override
    public void onPrepared(VideoPlayer videoPlayer) {
        view.timeComputer.markEvent(DacTimeComupter.PlayEvent.PLAYER_PREPARED);
        if (view.playItem != null && view.playItem.isFilePlay()) {
            // Player classes are compared by canonical name. Local sources are tagged "1" and all
            // others "2".
            if (view.playerClass != null && FallbackPlayer.class.getCanonicalName().equals(view.playerClass.getCanonicalName())) {
                if (view.isLocalSource()) {
                    view.dacHelper.sourceType = "1";
                } else {
                    view.dacHelper.sourceType = "2";
                }
            }
        }
        if (view.loadingTextView != null) {
            view.loadingTextView.setText("");
            view.loadingTextView.setVisibility(View.INVISIBLE);
        }

        // Returning here, after the loading text is cleared, leaves an invalid or backgrounded
        // item prepared but not started.
        if (!view.isPlayItemValid() || view.activityPaused) {
            LogUtils.error("!isValid() pause?" + view.activityPaused);
            return;
        }

        view.setKeepScreenOn(true);
        view.notifyPlayerState(4);
        if (view.playerLogo != null) {
            view.playerLogo.setBoxPlay(view.boxPlay);
        }

        view.notifyPlayerState(11);

        if (view.isLiveTimeShifted()) {
            // For time-shifted live playback with an offset, the seek target is liveDuration minus
            // the offset. For example, liveDuration 3600000 with offset 600000 seeks to 3000000.
            if (view.liveSeekOffset != 0 && !view.initVideoView()) {
                view.seekTo(view.liveDuration - view.liveSeekOffset, false);
            }
        }

        if (view.boxPlay != null) {
            // seekBaseTime takes the boxPlay request time, or 0 without a boxPlay, before
            // seekToHistory reads it.
            view.seekBaseTime = view.boxPlay.boxplayRequestTime;
        } else {
            view.seekBaseTime = 0;
        }

        view.seekToHistory(videoPlayer); // seek操作

        view.startPlayback();

        // When liveDuration is 0, the offset is subtracted from the player's duration instead.
        // keepPlaybackPosition is cleared after the seek, so this happens once per request.
        if (view.isLive() && view.liveDuration == 0 && !view.initVideoView() && view.liveSeekOffset != 0) {
            if (view.keepPlaybackPosition) {
                int currentPosition = view.getDuration() - view.liveSeekOffset;
                view.seekTo(currentPosition, false);
                view.keepPlaybackPosition = false;
            }
        }

        if (view.dacHelper != null) {
            view.dacHelper.setPhase(60);

        }
    }
}
