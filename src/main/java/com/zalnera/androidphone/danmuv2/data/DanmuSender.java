/*
 * Keeps one video's or live room's id and the application context, and hands each comment the user
 * sends, with its play position, to DanmuAPI.sendDanmu.
 */
package com.zalnera.androidphone.danmuv2.data;

import android.content.Context;

import com.zalnera.androidphone.danmu.DanmuAPI;

/**
 * Sends the user's comments on one video (or live room) through DanmuAPI.
 */
public class DanmuSender {

    private final Context context;
    private final String vid;
    private final boolean live;

    public DanmuSender(Context context, String vid, boolean live) {
        this.context = context.getApplicationContext();
        this.vid = vid;
        this.live = live;
    }

    public void send(String text, long positionMs, DanmuAPI.SendCallback callback) {
        // The position goes in whole 100 ms steps, rounded down: 12345 ms becomes 123.
        DanmuAPI.sendDanmu(context, text, vid, live, positionMs / 100, callback);
    }
}
