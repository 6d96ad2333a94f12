/*
 * Opens a detail screen for a video picked in the web view player. On-demand items go to
 * VodDetailActivity with a ChannelInfo built from vid, and live items go to
 * TVStationDetailActivity with a LiveVideo. Both intents carry view_from 11 and, when present, url
 * as ru_link and name as zt. The live flag and the activity are read from the owning PlayerObj
 * when the task runs, not when it is built.
 */
package com.zalnera.androidphone.ui.category.js;

import android.content.Intent;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.LiveList.LiveVideo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.detail.VodDetailActivity;
import com.zalnera.androidphone.ui.live.TVStationDetailActivity;

class PlayerObj$2 implements Runnable {
    final int pid;
    final int vid;
    final PlayerObj playerObj;
    final String url;
    final String name;

    PlayerObj$2(PlayerObj playerObj, int vid, int pid, String url, String name) {
        this.playerObj = playerObj;
        this.vid = vid;
        this.pid = pid;
        this.url = url;
        this.name = name;
    }

    public void run() {
        LogUtils.error("webview player-> live:" + playerObj.live + ",vid:" + vid);
        if (!playerObj.live) {
            Intent intent = new Intent(playerObj.act, VodDetailActivity.class);
            ChannelInfo channel = new ChannelInfo(vid);
            // A pid of zero or less leaves the site id unset.
            if (pid > 0) {
                channel.setSiteid(pid);
            }
            intent.putExtra("view_from", 11);
            if (url != null) {
                intent.putExtra("ru_link", url);
            }
            if (name != null) {
                intent.putExtra("zt", name);
            }
            intent.putExtra("detail", channel);
            playerObj.act.startActivity(intent);
            return;
        }
        Intent intent = new Intent(playerObj.act, TVStationDetailActivity.class);
        LiveVideo video = new LiveVideo();
        video.setVid(vid);
        intent.putExtra("video", video);
        intent.putExtra("view_from", 11);
        // Only the live path asks the detail screen to show the player, by passing show_player 1.
        intent.putExtra("show_player", 1);
        if (url != null) {
            intent.putExtra("ru_link", url);
        }
        if (name != null) {
            intent.putExtra("zt", name);
        }
        playerObj.act.startActivity(intent);
    }
}
