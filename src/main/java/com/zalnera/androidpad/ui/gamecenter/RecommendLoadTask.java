/*
 * One object runs twice: first as a background thread that fetches the recommended games, then,
 * posted to the host view, as the step that fills the header slots. The games field tells the
 * passes apart: null means fetch, set means display.
 */
package com.zalnera.androidpad.ui.gamecenter;

import android.view.View;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.GameItem;
import com.zalnera.android.util.Logger;

import java.util.ArrayList;

/** Loads the four recommended games, then (posted to the view) shows them in the header. */
class RecommendLoadTask extends Thread {

	private final RecommendGame view;
	private final View host;
	private ArrayList<GameItem> games;

	RecommendLoadTask(RecommendGame view, View host) {
		this.view = view;
		this.host = host;
	}

	@Override
	public void run() {
		if (games != null) {
			// Only as many slots as there are games are filled; with 4 slots and 3 games, slot 3
			// turns invisible and the header shows because count is 3.
			int count = Math.min(games.size(), view.itemViews.length);
			for (int i = 0; i < view.itemViews.length; i++) {
				if (i < count) {
					GameItem game = games.get(i);
					view.itemImages[i].setImageUrl(game.getIconUrl());
					view.itemTitles[i].setText(game.getName());
					view.itemViews[i].setTag(game);
					view.itemViews[i].setOnClickListener(view.clickListener);
					view.itemViews[i].setVisibility(View.VISIBLE);
				} else {
					view.itemViews[i].setVisibility(View.INVISIBLE);
				}
			}
			view.setHeaderVisible(count > 0);
			return;
		}
		ArrayList<GameItem> loaded = null;
		try {
			loaded = DataProvider.getRecommendGames(view.getContext().getApplicationContext());
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		// A failed or empty fetch posts nothing, so the header stays as it was.
		if (loaded != null && !loaded.isEmpty()) {
			games = loaded;
			host.post(this);
		}
	}
}
