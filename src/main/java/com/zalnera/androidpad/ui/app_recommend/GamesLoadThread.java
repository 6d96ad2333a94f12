package com.zalnera.androidpad.ui.app_recommend;

import android.content.Context;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.game.GameCategory;
import com.zalnera.android.data.model.GameItem;

import java.util.ArrayList;

/**
 * Loads the games of one list of the game store (all games, new servers, newly online, hot) and
 * hands them to the store's handler; a cancelled load is dropped there.
 */
class GamesLoadThread extends Thread {

	private final GameStoreActivity activity;

	final GameCategory category;

	/** False: the games are only kept, the screen does not change. */
	final boolean reloadUI;

	volatile boolean cancelled;

	/** Null when the load failed. */
	ArrayList<GameItem> result;

	GamesLoadThread(GameStoreActivity activity, GameCategory category, boolean reloadUI) {
		this.activity = activity;
		this.category = category;
		this.reloadUI = reloadUI;
	}

	@Override
	public void run() {
		Context context = activity.getApplicationContext();
		if (category == GameCategory.NEW_SERVER) {
			result = DataProvider.getNewServerGames(context);
		} else {
			result = DataProvider.getGameItems(context, category.key);
		}
		if (!cancelled) {
			activity.handler.sendMessage(activity.handler.obtainMessage(CategoryViewHolder.GAMES_LOADED, this));
		}
	}
}
