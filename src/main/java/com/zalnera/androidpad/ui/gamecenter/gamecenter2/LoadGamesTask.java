/*
 * Runs twice: first it loads the new-server games and posts itself to the view; the second run,
 * seen by loaded, stores them, tells the data listener and populates the view.
 */
package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.GameItem;
import com.zalnera.android.util.Logger;

import java.util.List;

/** Loads the new-server games, then (posted to the view) fills the view with them. */
class LoadGamesTask implements Runnable {

	private final DownloadGameView view;
	private List<GameItem> games;
	private boolean loaded;

	LoadGamesTask(DownloadGameView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (loaded) {
			view.items = games;
			if (view.dataListener != null) {
				view.dataListener.onDataLoaded(games);
			}
			view.populate();
			return;
		}
		try {
			games = DataProvider.getNewServerGames(view.context2.getApplicationContext());
		} catch (Exception e) {
			// A failure is only logged; the second run then hands the view null.
			Logger.error(e.toString(), e);
		}
		loaded = true;
		view.post(this);
	}
}
