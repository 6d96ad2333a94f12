/*
 * Receives the results of the game store's loader threads and tasks on the main thread, which pass
 * themselves as msg.obj. Each result is checked for cancellation and failure before the activity's
 * kept lists change and the matching view is refreshed. Nothing runs once the store is finishing.
 */
package com.zalnera.androidpad.ui.app_recommend;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalnera.android.data.model.GameItem;
import com.zalnera.androidpad.R;

import java.util.ArrayList;

/**
 * The game store's handler: the cover's games came or are kept (3), a list's games came or are
 * kept (5), the categories came (6), the store cannot load (7), the ads are there (100).
 */
class CategoryViewHolder extends Handler {

	static final int RECOMMEND_LOADED = 3;

	static final int GAMES_LOADED = 5;

	static final int CATEGORIES_LOADED = 6;

	static final int NO_DATA = 7;

	static final int ADS_LOADED = 100;

	private final GameStoreActivity activity;

	CategoryViewHolder(GameStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case RECOMMEND_LOADED:
			// A RECOMMEND_LOADED message without a task still shows the recommendation from the
			// list already kept.
			if (msg.obj instanceof RecommendListTask) {
				RecommendListTask task = (RecommendListTask) msg.obj;
				if (task.cancelled) {
					return;
				}
				// A failed load keeps the previous list, so showRecommend still shows the last
				// data that arrived.
				if (task.result != null) {
					activity.recommendList = task.result;
				}
			}
			activity.showRecommend();
			break;
		case GAMES_LOADED:
			if (msg.obj instanceof GamesLoadThread) {
				GamesLoadThread task = (GamesLoadThread) msg.obj;
				if (task.cancelled) {
					return;
				}
				if (task.result != null) {
					// The kept list is replaced in place rather than reassigned, so every
					// reference the store holds to it sees the new games.
					ArrayList<GameItem> games = keptGames(task);
					games.clear();
					games.addAll(task.result);
				} else if (task.reloadUI) {
					Toast.makeText(activity, R.string.network_error_msg, Toast.LENGTH_SHORT).show();
				}
				// When reloadUI is false, only the kept list is updated; the visible list is
				// redrawn only when the task asks for it.
				if (!task.reloadUI) {
					return;
				}
			}
			activity.refreshList();
			break;
		case CATEGORIES_LOADED:
			CategoriesLoadThread task = (CategoriesLoadThread) msg.obj;
			if (task.cancelled || task.result == null) {
				return;
			}
			// dropdownEnabled is set only here, after the popup has been built with the
			// categories.
			activity.categories.addAll(task.result);
			activity.initCategoryPopup();
			activity.dropdownEnabled = true;
			break;
		case NO_DATA:
			activity.loadingView.setVisibility(View.GONE);
			activity.onNoData();
			break;
		case ADS_LOADED:
			activity.showAdDialog(activity.adList);
			break;
		default:
			break;
		}
	}

	/** Where the store keeps the games of the task's list (all games before any filter). */
	private ArrayList<GameItem> keptGames(GamesLoadThread task) {
		// For example, a NEW_ONLINE task fills newOnlineGames; any category not listed falls
		// through to allGames.
		switch (task.category) {
		case NEW_SERVER:
			return activity.newServerGames;
		case NEW_ONLINE:
			return activity.newOnlineGames;
		case HOT_GAME:
			return activity.hotGames;
		default:
			return activity.allGames;
		}
	}
}
