/*
 * Main-thread handler that takes the titbit group loaded in the background, stores it on the
 * fragment as tabGroup and adds its tab buttons.
 */
package com.zalnera.androidpad.ui.detail.layout;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalnera.android.data.model.TitbitGroup;

/** The channel's titbits came (obj): their tabs are added. */
class LoadHandler extends Handler {

	static final int MSG_TITBITS = 1;

	private final DetailSelectFragment fragment;

	LoadHandler(DetailSelectFragment fragment) {
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Other message kinds, a null group from a failed load, or a detached fragment are
		// ignored.
		if (msg.what == MSG_TITBITS && msg.obj != null && fragment.isAdded()) {
			fragment.tabGroup = (TitbitGroup) msg.obj;
			fragment.addTabButtons(fragment.tabGroup);
		}
	}
}
