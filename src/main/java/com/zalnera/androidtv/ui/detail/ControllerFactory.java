package com.zalnera.androidtv.ui.detail;

import android.content.Context;

/** Gives the episode panel its presenter (one for the whole process). */
final class ControllerFactory {
	private static DetailPresenter presenter;

	static synchronized DetailPresenter getPresenter(Context context) {
		if (presenter == null) {
			presenter = new DetailPresenter();
		}
		return presenter;
	}
}
