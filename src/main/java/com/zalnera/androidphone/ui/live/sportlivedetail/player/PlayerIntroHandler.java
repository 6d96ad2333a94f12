/*
 * Delivers the async player lookup to the activity: a message with what 0 carries the loaded
 * BasePlayerData in obj and goes to showPlayer, and any other message is ignored.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.player;

import android.os.Handler;
import android.os.Message;

import com.zalnera.androidphone.ui.live.sportlivedetail.data.BasePlayerData;

class PlayerIntroHandler extends Handler {
    final PlayerIntroActivity activity;

    PlayerIntroHandler(PlayerIntroActivity playerIntroActivity) {
        this.activity = playerIntroActivity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 0) {
            this.activity.showPlayer((BasePlayerData) message.obj);
        }
    }
}
