/*
 * Finishes the game detail page as soon as its close button is tapped, with no confirmation first.
 */
package com.zalnera.androidpad.ui.app_recommend;

import android.view.View;

/** The game page's close button closes it. */
class CloseClickListener implements View.OnClickListener {

	private final GameRecommendDetailActivity activity;

	CloseClickListener(GameRecommendDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
