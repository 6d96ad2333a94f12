/*
 * Adds the header to the list, then loads the new-server games on a new thread and posts itself
 * back to the list to set an adapter over them. One run method serves both steps: games null means
 * load, games set means show. setup goes before bind so the header is in place before the adapter.
 */
package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.GameItem;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.ui.gamecenter.newserver.NewServerAdapter;

import java.util.List;

/** Fills a new-server list: its header (if any), then its games, loaded in the background. */
class ServerListHelper implements Runnable {

	private final Context context;
	private final ListView listView;
	private final View headerView;
	private List<GameItem> games;

	ServerListHelper(Context context, ListView listView, View headerView) {
		this.context = context;
		this.listView = listView;
		this.headerView = headerView;
	}

	void setup() {
		if (headerView != null) {
			listView.addHeaderView(headerView);
		}
	}

	void bind() {
		new Thread(this).start();
	}

	@Override
	public void run() {
		if (games != null) {
			listView.setAdapter(new NewServerAdapter(context, games, "newserver"));
			return;
		}
		List<GameItem> loaded = null;
		try {
			loaded = DataProvider.getNewServerGames(context.getApplicationContext());
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		// If loading failed or returned null, nothing is posted and the list stays without an
		// adapter.
		if (loaded != null) {
			games = loaded;
			listView.post(this);
		}
	}
}
