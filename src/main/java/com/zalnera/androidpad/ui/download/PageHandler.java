/*
 * A main-looper handler for the picture viewer that runs castCurrentPicture on message code 1
 * unless the activity is finishing.
 */
package com.zalnera.androidpad.ui.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Message 1 sends the picture shown to the chosen renderer. */
class PageHandler extends Handler {

	private final LocalResourcePictureShowActivity activity;

	PageHandler(LocalResourcePictureShowActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Other codes are ignored, and nothing is cast once the activity is closing.
		if (msg.what == 1 && !activity.isFinishing()) {
			activity.castCurrentPicture();
		}
	}
}
