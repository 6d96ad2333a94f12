package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import com.zalnera.android.data.user.ResponseCallback;
import com.zalnera.android.data.recommend.detail.GameDetailResult;

/** The detail of the notice's game came: clicks on the notice open it from now on. */
class NoticeDetailCallback implements ResponseCallback<GameDetailResult> {

	private final NoticeActivity activity;

	NoticeDetailCallback(NoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(GameDetailResult result) {
	}

	@Override
	public void onResult(GameDetailResult result) {
		if (result != null) {
			activity.gameInfo = result.getExtra();
		}
	}
}
