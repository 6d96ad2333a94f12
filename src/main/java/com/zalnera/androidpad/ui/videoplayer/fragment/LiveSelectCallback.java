package com.zalnera.androidpad.ui.videoplayer.fragment;

import com.zalnera.android.data.model.ProgramDay;
import com.zalnera.android.data.model.ProgramSlot;
import com.zalnera.androidpad.ui.videoplayer.layout.ProgramSelectListener;

import java.util.List;

/**
 * The live channel's programme picker: it loads the channel the panel shows, and a picked
 * programme goes to the page.
 */
class LiveSelectCallback implements ProgramSelectListener {

	private final PlayerDetailFragment fragment;

	LiveSelectCallback(PlayerDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public String getChannelId() {
		return fragment.liveChannel == null ? null : String.valueOf(fragment.liveChannel.getChannelId());
	}

	@Override
	public void onProgramSelected(String day, ProgramSlot program, List<ProgramDay> programs) {
		if (fragment.playerListener != null) {
			fragment.playerListener.onLiveProgramSelected(day, program);
		}
	}
}
