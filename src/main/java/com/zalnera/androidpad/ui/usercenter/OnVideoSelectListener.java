package com.zalnera.androidpad.ui.usercenter;

import com.zalnera.android.data.user.ResponseCallback;

/** The follow counts of the profile's user came ({following, fans}): the screen's handler shows them. */
class OnVideoSelectListener implements ResponseCallback<int[]> {

	private final FollowerCenterActivity activity;

	OnVideoSelectListener(FollowerCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int[] response) {
	}

	@Override
	public void onResult(int[] response) {
		if (response != null && response.length >= 2) {
			activity.handler.sendMessage(activity.handler.obtainMessage(EpisodeClickListener.MSG_COUNTS, response));
		}
	}
}
