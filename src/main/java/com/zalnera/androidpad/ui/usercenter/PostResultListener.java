package com.zalnera.androidpad.ui.usercenter;

/** A message was left on the profile's wall: the follow counts are asked for again. */
class PostResultListener implements PostCallback {

	private final FollowerCenterActivity activity;

	PostResultListener(FollowerCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPostResult(boolean success) {
		if (success) {
			activity.loadFollowCount();
		}
	}
}
