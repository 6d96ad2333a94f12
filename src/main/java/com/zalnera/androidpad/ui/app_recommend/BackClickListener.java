/*
 * Finishes the game store when its back button is tapped, returning to the screen beneath it in
 * the task.
 */
package com.zalnera.androidpad.ui.app_recommend;

import android.view.View;

/** The store's back button closes it. */
class BackClickListener implements View.OnClickListener {

	private final GameStoreActivity activity;

	BackClickListener(GameStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
