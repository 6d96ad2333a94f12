package com.zalnera.android.vas.ui;

import android.graphics.Movie;

import com.zalnera.android.vas.loader.GifLoader;

/** Puts a loaded GIF into its view, which then animates it as it draws. */
class GifLoadCallback implements GifLoader.Callback {

	private final GifView view;

	GifLoadCallback(GifView view) {
		this.view = view;
	}

	@Override
	public void onLoaded(Movie movie) {
		if (movie != null) {
			view.movie = movie;
			view.invalidate();
		}
	}
}
