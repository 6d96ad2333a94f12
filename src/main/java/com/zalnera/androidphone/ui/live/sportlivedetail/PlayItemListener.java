/*
 * Callback through which PlayItemDispatcher hands each PlayItem to its receivers.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import com.zalnera.androidphone.ui.videoplayer.PlayItem;

public interface PlayItemListener {
	void onPlayItem(PlayItem playItem);
}
