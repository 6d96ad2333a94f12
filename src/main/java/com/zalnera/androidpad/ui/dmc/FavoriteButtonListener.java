package com.zalnera.androidpad.ui.dmc;

import android.view.View;

/** Adds the programme to the favourites, or takes it out. */
class FavoriteButtonListener implements View.OnClickListener {

	private final DMCMediaController view;

	FavoriteButtonListener(DMCMediaController view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.addToFavorites();
	}
}
