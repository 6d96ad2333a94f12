package com.zalnera.androidpad.ui.dmc;

import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.StreamInfo;
import com.zalnera.androidpad.ui.videoplayer.PlaybackState;

/**
 * One item playing on one renderer: what plays (playItem, and the channel's streams in provider),
 * the address sent, and what the renderer last reported. The DLNA controller service keeps one a
 * device (DLNAControllerService.sessions); the controls screen shows one.
 */
public class DMCPlaySession {

	public DLNADevice device;

	public PlaybackState playItem;

	/** The channel's play information (its streams), or null until it is loaded. */
	public ChannelInfo provider;

	/** The stream sent to the renderer, -1 when none is chosen. */
	public int streamIndex = -1;

	/** The stream's bitrate, 0 when unknown. */
	public int bitrate;

	/** The address set on the renderer. */
	public String playUrl;

	/** The renderer's play state: 0 playing, 1 stopped, 2 paused, 4 changing. */
	public int playState = 1;

	/** True once the renderer said it plays the address. */
	public boolean playing;

	/** Position and duration, in seconds. */
	public int pos;

	public int duration;

	public int volume;

	public boolean muted;

	/** A position request is out and not answered yet. */
	public boolean positionPending;

	/** How often the transport state was asked while waiting for the renderer to play. */
	public int pollCount;

	public PositionPoller poller;

	/** When the session (or its current stream) started, on the elapsed-time clock. */
	public long startTime = SystemClock.elapsedRealtime();

	/** Starts the session afresh for a new stream or episode: nothing played or reported yet. */
	public void refresh() {
		playing = false;
		positionPending = false;
		pollCount = 0;
		pos = 0;
		duration = 0;
		startTime = SystemClock.elapsedRealtime();
		bitrate = 0;
		StreamInfo stream = provider != null && streamIndex >= 0 ? provider.getStream(streamIndex) : null;
		if (stream != null && !TextUtils.isEmpty(stream.bitrate) && TextUtils.isDigitsOnly(stream.bitrate)) {
			bitrate = Integer.parseInt(stream.bitrate);
		}
	}
}
