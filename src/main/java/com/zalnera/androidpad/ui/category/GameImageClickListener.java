package com.zalnera.androidpad.ui.category;

import android.view.View;

import com.zalnera.androidpad.ui.download.app.DownloadAppActions;

/** The icon of the downloaded game was clicked: the game is installed or started. */
class GameImageClickListener implements View.OnClickListener {

	private final NewServiceGameNav nav;
	private final GameInfo info;

	GameImageClickListener(NewServiceGameNav nav, GameInfo info) {
		this.nav = nav;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		DownloadAppActions.open(nav.context, info.id, "category");
	}
}
