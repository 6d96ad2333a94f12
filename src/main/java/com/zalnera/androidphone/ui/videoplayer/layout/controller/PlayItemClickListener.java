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
     * fileId comes from the channel id (kept as url) when files exist and sid from its section id
     * (kept as mark) when streams exist; a missing one stays 0. Afterwards both the pop window and the quality dialog close.
     */
    @Override
    public void onClick(View v) {
        long sid = 0;
        long fileId = 0;
        if (play.channel != null) {
            if (play.channel.fileInfo != null) {
                fileId = Long.valueOf(play.channel.url);
            }
            if (play.channel.streamInfo != null) {
                sid = Long.valueOf(play.channel.mark);
            }
        }
        owner.openSportLive(sid, fileId);
        owner.popWindow.dismiss();
        if (owner.qualityDialog != null) {
            owner.qualityDialog.dismiss();
        }
    }
}
