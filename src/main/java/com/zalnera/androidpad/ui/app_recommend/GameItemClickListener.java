package com.zalnera.androidpad.ui.app_recommend;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.data.model.GameItem;

/**
 * A game of the list opens its detail page, with the type of the list it is on (its order among
 * the store's lists); the cover above the list is no game.
 */
class GameItemClickListener implements AdapterView.OnItemClickListener {

	private final GameStoreActivity activity;

	GameItemClickListener(GameStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof GameItem) || activity.currentCategory == null) {
			return;
		}
		Intent intent = new Intent(activity, GameRecommendDetailActivity.class);
		intent.putExtra(GameItem.class.getName(), (GameItem) item);
		intent.putExtra("GameType", activity.currentCategory.ordinal());
		activity.startActivity(intent);
	}
}
