/*
 * Serializable state for a playback sent to one render device: the item, URL, volume and mute,
 * position, duration and play state.
 */
package com.zalnera.androidphone.ui.ms;

import android.os.SystemClock;

import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.androidphone.ui.ms.dmc.RenderDevice;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

import java.io.Serializable;

public class PlayingDevice implements Serializable {
    public RenderDevice renderDevice;  //投放接收设备
    public PlayItem playItem;
    public String url;
    public BoxPlay2 boxPlay;

    public int ft;
    public int volume;
    public boolean isMute;
    public int position;
    public int duration;
    public int playState = -1;
    public boolean playing = false;
    /**
     * Taken from the elapsed-realtime clock when the object is created.
     */
    public long startTime = SystemClock.elapsedRealtime();

    /**
     * Returns position, duration and playState to their starting values; url is cleared only when
     * all is true.
     */
    public void reset(boolean all) {
        if (all) {
            url = null;
        }
        position = 0;
        duration = 0;
        playState = -1;
    }
}
