package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import android.view.View;

import com.zalnera.android.data.model.GameItem;

import java.util.List;

/** The new-server games came: their panel shows when there are some. */
class AdapterHandler implements DownloadDataListener {

	private final View panel;

	AdapterHandler(GameCenterActivity2 activity, View panel) {
		this.panel = panel;
	}

	@Override
	public void onDataLoaded(List<GameItem> games) {
		panel.setVisibility(games != null && !games.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
