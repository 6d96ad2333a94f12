/*
 * Opens the detail screen for one player when a roster row is tapped, using the context kept by
 * the adapter's fragment.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.team;

import android.view.View;

import com.zalnera.androidphone.ui.live.sportlivedetail.api.PlayerDetailApi;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.BasePlayerData;

class PlayerClickListener implements View.OnClickListener {
	final BasePlayerData player;
	final TeamPlayersAdapter adapter;

	PlayerClickListener(TeamPlayersAdapter adapter, BasePlayerData player) {
		this.adapter = adapter;
		this.player = player;
	}

	@Override
	public void onClick(View view) {
		// The player is fixed when getChildView builds this listener, so each bind of a row
		// installs a new listener.
		PlayerDetailApi.showPlayer(adapter.fragment.context, player);
	}
}
