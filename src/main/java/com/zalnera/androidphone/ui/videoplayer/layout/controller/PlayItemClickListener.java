package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;

import com.zalnera.android.data.model.BoxPlay2;

class PlayItemClickListener implements View.OnClickListener {

    final PlayerDialogs owner;
    final BoxPlay2 play;
    PlayItemClickListener(PlayerDialogs owner, BoxPlay2 play) {
        this.owner = owner;
        this.play = play;
    }
    /**
     * fileId comes from the channel id when files exist and sid from the channel sid when streams
     * exist; a missing one stays 0. Afterwards both the pop window and the quality dialog close.
     */
    @Override
    public void onClick(View v) {
        long sid = 0;
        long fileId = 0;
        if (play.channel != null) {
            if (play.channel.files != null) {
                fileId = Long.valueOf(play.channel.id);
            }
            if (play.channel.streams != null) {
                sid = Long.valueOf(play.channel.sid);
            }
        }
        owner.openSportLive(sid, fileId);
        owner.popWindow.dismiss();
        if (owner.qualityDialog != null) {
            owner.qualityDialog.dismiss();
        }
    }
}
