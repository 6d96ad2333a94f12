package com.zalnera.androidpad.ui.app_recommend;

import android.view.View;

import com.zalnera.android.data.model.AppDetail;
import com.zalnera.androidpad.ui.download.app.DownloadAppActions;

/**
 * The game page's action button: a finished download installs (or opens) the game, else its
 * download starts; the button and the download row then show where it stands.
 */
class ActionClickListener implements View.OnClickListener {

	private final GameRecommendDetailActivity activity;

	ActionClickListener(GameRecommendDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppDetail app = activity.buildDownloadInfo();
		if (app == null) {
			return;
		}
		MustDownloadClickListener.handle(activity, DownloadAppActions.findDownloadInfo(activity, app.getPackageName()), app,
				"game_detail");
		activity.setupActionButton();
		activity.initDownloadLayout();
	}
}
