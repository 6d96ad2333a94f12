package com.zalnera.androidpad.ui.usercenter;

/** Starts the profile's message wall: the messages kept for the profile's user. */
class AdapterHandler implements Runnable {

	private final FollowerCenterActivity activity;
	private final MessageLayout layout;

	AdapterHandler(FollowerCenterActivity activity, MessageLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			layout.setParams(activity.userId, 2, layout.keyword);
		}
	}
}
