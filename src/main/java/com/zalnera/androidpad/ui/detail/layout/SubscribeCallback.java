package com.zalnera.androidpad.ui.detail.layout;

import com.zalnera.androidpad.ui.entertainment.columns.ChannelRequestCallback;

/**
 * The reply of a channel row's subscription request (1 follow, 0 unfollow, 3 ask the state):
 * handed to the row's handler with the state asked for (what) and whether it went through (arg1).
 */
class SubscribeCallback implements ChannelRequestCallback {

	private final MyChannelItemLayout layout;
	private final int request;

	SubscribeCallback(MyChannelItemLayout layout, int request) {
		this.layout = layout;
		this.request = request;
	}

	@Override
	public void onResult(boolean success, Object data) {
		int subscribed = data instanceof Boolean ? (((Boolean) data) ? 1 : 0) : -1;
		layout.handler.sendMessage(layout.handler.obtainMessage(request, success ? 1 : 0, subscribed));
	}
}
