package com.zalnera.androidpad.ui.category;

import android.view.View;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.GameItem;
import com.zalnera.android.util.Logger;

import java.util.ArrayList;

/** Loads the nav's games, then (posted to the view) shows them in its list. */
class GameLoadThread extends Thread {

	private final NewServiceGameNav nav;
	private final View host;
	private ArrayList<GameItem> loaded;

	GameLoadThread(NewServiceGameNav nav, View host) {
		this.nav = nav;
		this.host = host;
	}

	@Override
	public void run() {
		if (loaded != null) {
			// Second pass, on the main thread.
			nav.games.clear();
			nav.games.addAll(loaded);
			nav.listView.setAdapter(nav.adapter);
			nav.setListViewHeight(nav.listView);
			return;
		}
		ArrayList<GameItem> games = null;
		try {
			games = DataProvider.getGameItems(nav.context.getApplicationContext(), nav.navInfo.getId());
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		if (games != null && !games.isEmpty()) {
			loaded = games;
			host.post(this);
		}
	}
}
