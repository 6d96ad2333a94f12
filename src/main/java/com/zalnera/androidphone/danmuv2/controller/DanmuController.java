package com.zalnera.androidphone.danmuv2.controller;

import android.content.Context;

import com.zalnera.androidphone.danmu.data.DanmuData;
import com.zalnera.androidphone.danmuv2.DanmuView;

/**
 * Feeds a DanmuView: the user's own comment shows at once, pushed comments of a live room as they
 * come, and a change of video (update with another vid) or a jump in time clears what belongs to
 * the old place.
 */
public class DanmuController {

    /** A jump of more than this between two updates is a seek, not playback. */
    static final int SEEK_GAP_MS = 3000;

    private final DanmuView view;
    private long currentVid = -1;
    private int lastPositionMs = -1;
    private boolean released = false;

    public DanmuController(DanmuView view) {
        this.view = view;
    }

    /** The user sent text (in a live room or on a video): it shows now. */
    public void addSentDanmu(String text, boolean live) {
        if (released) {
            return;
        }
        DanmuData data = new DanmuData();
        data.content = text;
        view.addDanmu(data);
    }

    /** Playback of video vid is at positionMs. */
    public void update(Context context, int positionMs, long vid) {
        if (released) {
            return;
        }
        if (vid != currentVid || (lastPositionMs >= 0 && Math.abs(positionMs - lastPositionMs) > SEEK_GAP_MS)) {
            view.seekTo(positionMs);
        }
        currentVid = vid;
        lastPositionMs = positionMs;
    }

    /** Comments pushed to the live room. */
    public void onPushDanmu(DanmuData data) {
        if (!released) {
            view.addDanmu(data);
        }
    }

    public void release() {
        released = true;
        view.clear();
    }
}
