package com.zalnera.androidpad.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.zalnera.androidpad.R;

/** The category web page's loading mark: shown while a page loads (1), gone once it is in (0). */
class CategoryWebHandler extends Handler {

	private final CategoryWebActivity activity;

	CategoryWebHandler(CategoryWebActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		View progress = activity.findViewById(R.id.web_progress);
		if (progress != null) {
			progress.setVisibility(msg.what == 1 ? View.VISIBLE : View.GONE);
		}
	}
}
