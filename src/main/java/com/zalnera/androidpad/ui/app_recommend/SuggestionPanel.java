package com.zalnera.androidpad.ui.app_recommend;

import android.view.View;

import com.zalnera.android.data.model.GameCategoryItem;

/** A category of the popup was picked: the store lists all games of that category. */
class SuggestionPanel implements View.OnClickListener {

	private final GameStoreActivity activity;

	private final GameCategoryItem category;

	SuggestionPanel(GameStoreActivity activity, GameCategoryItem category) {
		this.activity = activity;
		this.category = category;
	}

	@Override
	public void onClick(View v) {
		activity.allCategory = category;
		if (activity.categoryLabel != null) {
			activity.categoryLabel.setText(category.getName());
		}
		if (activity.categoryPopup != null && activity.categoryPopup.isShowing()) {
			activity.categoryPopup.dismiss();
		}
		activity.reloadAllGames();
	}
}
