/*
 * Opens the game detail screen for the recommended game stored as the clicked view's tag, passing
 * the game under its class name and a GameType of 1.
 */
package com.zalnera.androidpad.ui.gamecenter;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.model.GameItem;
import com.zalnera.androidpad.ui.app_recommend.GameRecommendDetailActivity;

/** A recommended game was clicked: its detail page opens. */
class RecommendClickListener implements View.OnClickListener {

	private final RecommendGame view;

	RecommendClickListener(RecommendGame view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// A view whose tag holds no GameItem, such as a slot not yet filled, does nothing.
		if (!(v.getTag() instanceof GameItem)) {
			return;
		}
		Intent intent = new Intent(view.getContext(), GameRecommendDetailActivity.class);
		intent.putExtra(GameItem.class.getName(), (GameItem) v.getTag());
		intent.putExtra("GameType", 1);
		view.getContext().startActivity(intent);
	}
}
