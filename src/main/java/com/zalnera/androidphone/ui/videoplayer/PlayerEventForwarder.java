/*
 * Passes each buffering progress percentage from the player to the reporter's current
 * BufferStatsTracker. Between plays, when the reporter holds no tracker, the events are dropped.
 */
package com.zalnera.androidphone.ui.videoplayer;

import com.zalnera.player.OnBufferingUpdateListener;
import com.zalnera.player.VideoPlayer;

/** Forwards progress events to the active buffer statistics tracker. */
class PlayerEventForwarder implements OnBufferingUpdateListener {
    private final PlaybackDacReporter owner;

    PlayerEventForwarder(PlaybackDacReporter owner) {
        this.owner = owner;
    }

    @Override
    public void onBufferingUpdate(VideoPlayer player, int progress) {
        if (owner.bufferStats != null) {
            owner.bufferStats.updateProgress(progress);
        }
    }
}
