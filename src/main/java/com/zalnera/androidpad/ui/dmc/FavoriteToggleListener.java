package com.zalnera.androidpad.ui.dmc;

import android.view.View;

/** The favourite toggle: adds the programme to the favourites, or takes it out. */
class FavoriteToggleListener implements View.OnClickListener {

	private final DMCMediaController view;

	FavoriteToggleListener(DMCMediaController view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.addToFavorites();
	}
}
