package com.zalnera.androidtv.ui.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalnera.android.util.NetworkUtil;

/** The network went (the new detail page says so) or came back (the message goes). */
final class NetworkReceiver extends BroadcastReceiver {
	private final TVChannelDetailNewActivity activity;

	NetworkReceiver(TVChannelDetailNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (NetworkUtil.isNetworkConnected(context)) {
			activity.errorView.setVisibility(View.GONE);
		} else {
			activity.showNetworkError();
		}
	}
}
