/*
 * On each picture-change broadcast, copies LocalPictureLoader's shared path list into the grid
 * adapter; it does nothing while the fragment has no adapter.
 */
package com.zalnera.androidpad.ui.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/** The pictures were read again: the grid shows them. */
class PictureChangeReceiver extends BroadcastReceiver {

	private final LocalResourcePictureFragment fragment;

	PictureChangeReceiver(LocalResourcePictureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (fragment.adapter != null) {
			ArrayList<String> paths;
			// The copy is taken under the loader's class lock, which the loader also holds while
			// it refills the list, so the adapter gets a whole list of its own that later loads
			// won't alter.
			synchronized (LocalPictureLoader.class) {
				paths = new ArrayList<String>(LocalPictureLoader.getPaths());
			}
			fragment.adapter.setItems(paths);
		}
	}
}
