package com.zalnera.androidpad.ui.videoplayer.fragment;

import android.widget.RadioGroup;

import com.zalnera.androidpad.R;

/**
 * After the panel is rebuilt, the select tab is checked again so its picker shows.
 */
class RefreshRunnable implements Runnable {

	private final PlayerDetailFragment fragment;

	RefreshRunnable(PlayerDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		((RadioGroup) fragment.findViewById(R.id.player_tab)).check(R.id.player_select_label);
	}
}
