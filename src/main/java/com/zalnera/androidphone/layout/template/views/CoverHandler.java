/*
 * Routes handler messages to a SlideCover3 that is held only weakly, so queued messages do not
 * keep the cover alive. Once the cover is collected, messages are dropped. A `what` of 101 runs
 * playNextIfNeeded, 102 runs showNextPage, and any other value is ignored.
 */
package com.zalnera.androidphone.layout.template.views;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class CoverHandler extends Handler {
	public WeakReference coverRef;

	CoverHandler(SlideCover3 cover) {
		coverRef = new WeakReference(cover);
	}

	public void handleMessage(Message message) {
		SlideCover3 cover = (SlideCover3) coverRef.get();
		if (cover != null)
			switch (message.what) {
			case 101 :
				cover.playNextIfNeeded();
				break;

			case 102 :
				cover.showNextPage();
				break;
			}
	}
}
