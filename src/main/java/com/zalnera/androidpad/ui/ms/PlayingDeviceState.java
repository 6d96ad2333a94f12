package com.zalnera.androidpad.ui.ms;

import android.os.SystemClock;

import com.zalnera.androidpad.ui.ms.dmc.DMCRenderItem;
import com.zalnera.androidpad.ui.videoplayer.PlayItem;

import java.io.Serializable;

/**
 * What is playing on one renderer and how: the item, its position and duration in seconds, the
 * volume (0..100) and the renderer's play state (-1 unknown, 0 playing, 1 stopped, 2 paused,
 * 4 transitioning, 5 just opened).
 */
public class PlayingDeviceState implements Serializable {

	private static final long serialVersionUID = 1L;

	public DMCRenderItem device;
	public PlayItem playItem;
	public int position;
	public int duration;
	public int volume;
	public boolean mute;
	public int playState = -1;
	/** Zero-based play mode of a live or channel item: loop, random, single, join; else order. */
	public int playMode = -1;
	/** True while the renderer plays the item this state was opened for. */
	public boolean active = true;
	public long startTime = SystemClock.elapsedRealtime();
}
