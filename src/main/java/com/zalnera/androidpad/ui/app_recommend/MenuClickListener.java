package com.zalnera.androidpad.ui.app_recommend;

import android.content.Intent;
import android.view.View;

/** The store's top-bar button: the game downloads (the button stays selected until the store is back). */
class MenuClickListener implements View.OnClickListener {

	private final GameStoreActivity activity;

	MenuClickListener(GameStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		v.setSelected(true);
		activity.startActivity(new Intent(activity, GameDownloadListActivity.class));
	}
}
