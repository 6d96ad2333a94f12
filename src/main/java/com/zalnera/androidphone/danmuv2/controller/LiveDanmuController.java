package com.zalnera.androidphone.danmuv2.controller;

import android.content.Context;

import com.zalnera.androidphone.danmuv2.DanmuView;

/**
 * Controller of a live stream or live programme: comments come pushed by the room; the live clock
 * only runs on, so a gap in the position is no seek, and only another room (vid) clears the view.
 */
public class LiveDanmuController extends DanmuController {

    private long roomVid = -1;

    public LiveDanmuController(DanmuView view) {
        super(view);
    }

    @Override
    public void update(Context context, int positionMs, long vid) {
        if (vid != roomVid) {
            roomVid = vid;
            super.update(context, positionMs, vid);
        }
    }
}
