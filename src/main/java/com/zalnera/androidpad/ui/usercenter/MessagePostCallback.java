package com.zalnera.androidpad.ui.usercenter;

/** A message was posted from the message screen: its count is asked for again. */
class MessagePostCallback implements PostCallback {

	private final MessageActivity activity;

	MessagePostCallback(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPostResult(boolean success) {
		if (success) {
			activity.loadMessages();
		}
	}
}
