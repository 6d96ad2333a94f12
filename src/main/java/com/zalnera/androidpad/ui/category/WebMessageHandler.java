/*
 * Runs on the main looper and maps msg.what to the loading view's visibility: 0 shows it and any
 * other value hides it.
 */
package com.zalnera.androidpad.ui.category;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.zalnera.androidpad.R;

/** Shows (0) or hides (1) the web screen's loading view. */
class WebMessageHandler extends Handler {

	private final CategoryWebActivity activity;

	WebMessageHandler(CategoryWebActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		View loading = activity.findViewById(R.id.web_loading);
		// The view may be absent from the current layout, and then the message does nothing.
		if (loading != null) {
			loading.setVisibility(msg.what == 0 ? View.VISIBLE : View.GONE);
		}
	}
}
