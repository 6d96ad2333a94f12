package com.zalnera.androidpad.ui.videoplayer;

import com.zalnera.android.data.model.ChannelInfo;

/** A player whose stream (quality level 1 to 4) can be chosen while it plays. */
public interface StreamSwitchable {

	/** Plays the stream of that level instead (nothing when the level has none or is the current one). */
	void switchStream(int level);

	/** The play info the streams come from, null before it is loaded. */
	ChannelInfo getChannelInfo();

	/** The level of the stream that plays, 0 when none. */
	int getQualityLevel();

	boolean isSeekable();

	boolean isStreamSwitchable();
}
