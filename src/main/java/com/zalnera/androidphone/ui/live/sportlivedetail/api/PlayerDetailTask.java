package com.zalnera.androidphone.ui.live.sportlivedetail.api;

import android.os.Handler;

import com.zalnera.androidphone.ui.live.sportlivedetail.data.BasePlayerData;

/**
 * Fetches one player's detail off the main thread and hands it to the handler as message 0; a
 * failed fetch sends nothing, as TeamDetailTask does.
 */
final class PlayerDetailTask implements Runnable {
    final int playerId;
    final Handler handler;

    PlayerDetailTask(int playerId, Handler handler) {
        this.playerId = playerId;
        this.handler = handler;
    }

    @Override
    public void run() {
        BasePlayerData data = PlayerDetailApi.fetchPlayerData(playerId);
        if (data != null && handler != null) {
            handler.sendMessage(handler.obtainMessage(0, data));
        }
    }
}
