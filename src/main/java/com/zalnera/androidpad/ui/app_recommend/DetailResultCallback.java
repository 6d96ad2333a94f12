package com.zalnera.androidpad.ui.app_recommend;

import com.zalnera.android.data.recommend.detail.GameDetailResult;
import com.zalnera.android.data.user.ResponseCallback;

/** The game's detail came: the page keeps its listings and shows the detail (a failed load shows nothing more). */
class DetailResultCallback implements ResponseCallback<GameDetailResult> {

	private final GameRecommendDetailActivity activity;

	DetailResultCallback(GameRecommendDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(GameDetailResult result) {
	}

	@Override
	public void onResult(GameDetailResult result) {
		if (result == null || activity.isFinishing()) {
			return;
		}
		activity.extraInfo = result.getExtra();
		GameRecommendDetailActivity.detailInfo = result;
		activity.showDetail(result);
	}
}
