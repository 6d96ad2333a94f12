package com.zalnera.androidpad.ui.entertainment.columns;

/**
 * The answer to a channel request (its follow state, its columns...): whether it came, and what
 * came (for the follow state, a Boolean "followed").
 */
public interface ChannelRequestCallback {

	void onResult(boolean success, Object data);
}
