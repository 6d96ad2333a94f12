package com.zalnera.androidpad.ui.entertainment.columns;

import android.view.View;
import android.widget.Toast;

import com.zalnera.androidpad.R;

/** A page of the channel's columns: shown (a next page appended), or on failure the list's pull states end with a message. */
class ChannelPageCallback implements ChannelRequestCallback {

	private final MyChannelDetailActivity activity;
	private final boolean next;

	ChannelPageCallback(MyChannelDetailActivity activity, boolean next) {
		this.activity = activity;
		this.next = next;
	}

	@Override
	public void onResult(boolean success, Object data) {
		activity.loadingInProgress = false;
		if (activity.isFinishing()) {
			return;
		}
		if (success && data instanceof String) {
			activity.parseResponse((String) data, next);
			return;
		}
		activity.loadingView.setVisibility(View.GONE);
		if (activity.headerController != null) {
			activity.headerController.onDataLoaded();
		}
		activity.channelList.onLoadComplete();
		Toast.makeText(activity, R.string.network_exception_message, Toast.LENGTH_SHORT).show();
	}
}
