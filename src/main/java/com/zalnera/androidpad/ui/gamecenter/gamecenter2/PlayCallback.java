/*
 * Turns a new-server game into an app detail and starts its download; when the start succeeds it
 * shows a toast and reloads the first download layout so the new download appears there.
 */
package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import com.zalnera.android.data.model.AppDetail;
import com.zalnera.android.data.model.GameItem;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.download.app.DownloadAppActions;

/** A new-server game is to be downloaded: its download starts and the running list loads again. */
class PlayCallback implements DownloadItemListener {

	private final GameCenterActivity2 activity;

	PlayCallback(GameCenterActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onDownload(GameItem game) {
		AppDetail detail = new AppDetail();
		detail.setId("" + game.getId());
		detail.setName(game.getName());
		detail.setIconUrl(game.getIconUrl());
		detail.setPackageName(game.getPackageName());
		detail.downloadUrl = game.getDownloadUrl();
		detail.type = "game";
		// A result of zero or more counts as started; on a negative result nothing else happens.
		if (DownloadAppActions.startDownload(activity, detail, game.getIconUrl()) >= 0) {
			activity.showToast(R.string.game_download_started);
			activity.downloadLayouts[0].loadData();
		}
	}
}
