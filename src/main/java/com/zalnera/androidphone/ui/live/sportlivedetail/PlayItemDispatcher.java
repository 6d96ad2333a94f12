/*
 * Fans a PlayItem out to registered PlayItemListeners in the order they were added. The list is
 * created on the first addListener call, so notifying before any registration does nothing.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import com.zalnera.androidphone.ui.videoplayer.PlayItem;

import java.util.ArrayList;

public class PlayItemDispatcher {
	private ArrayList<PlayItemListener> listeners;

	public void addListener(PlayItemListener listener) {

		if (listeners == null) {
			listeners = new ArrayList<PlayItemListener>();
		}

		// Null listeners are ignored, and a listener that is already present (by equals) is not
		// added twice, so it is called only once per notify.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}

	}

	public void notifyPlayItem(PlayItem item) {

		if (listeners != null) {
			for (PlayItemListener listener : listeners) {
				listener.onPlayItem(item);
			}
		}

	}

}
