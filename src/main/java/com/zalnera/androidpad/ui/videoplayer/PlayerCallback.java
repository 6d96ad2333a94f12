package com.zalnera.androidpad.ui.videoplayer;

import com.zalnera.android.data.model.EpisodeItem;
import com.zalnera.android.data.model.ProgramSlot;

/**
 * What the player's detail panel (fragment.PlayerDetailFragment) asks of its page: play the episode
 * picked in the grid, or the live programme picked in the day's list ("yyyy-MM-dd" day).
 */
public interface PlayerCallback {

	void onEpisodeSelected(EpisodeItem episode);

	void onLiveProgramSelected(String day, ProgramSlot program);
}
