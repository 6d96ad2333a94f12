package com.zalnera.androidtv.ui.sport;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

/**
 * The sports category screen's handler: the categories came (MSG_LOADED, obj the list) and fill
 * the pages, or none came (MSG_FAILED, or an empty list) and the error view shows.
 */
final class UiHandler extends Handler {
	static final int MSG_LOADED = 1;
	static final int MSG_FAILED = 2;

	private final TVSportsCategoryActivity activity;

	UiHandler(TVSportsCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		activity.progressBar.setVisibility(View.GONE);
		if (msg.what == MSG_LOADED) {
			activity.categories.clear();
			activity.categories.addAll((ArrayList) msg.obj);
			activity.adapter.notifyDataSetChanged();
			activity.pageChangeListener.notifyDataSetChanged();
		}
		if (activity.categories.isEmpty()) {
			activity.showError();
		}
	}
}
