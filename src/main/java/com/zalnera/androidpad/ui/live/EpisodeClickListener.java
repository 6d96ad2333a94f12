/*
 * Callback for a renderer chooser opened for a reminded programme: cancelling the chooser hands
 * the kept video, view source and aid to the screen's launchPlayer, so the programme plays in the
 * app's own player.
 */
package com.zalnera.androidpad.ui.live;

import com.zalnera.android.data.model.VideoItem;
import com.zalnera.androidpad.ui.ms.dmc.DMCRenderItem;
import com.zalnera.androidpad.ui.ms.dmc.SuggestionSelectListener;

/** No renderer chosen for a reminded programme: it plays in the app's player. */
class EpisodeClickListener implements SuggestionSelectListener {

	private final LiveAlarmHelperActivity fragment;
	private final VideoItem video;
	private final int viewFrom;
	private final String aid;

	EpisodeClickListener(LiveAlarmHelperActivity fragment, VideoItem video, int viewFrom, String aid) {
		this.fragment = fragment;
		this.video = video;
		this.viewFrom = viewFrom;
		this.aid = aid;
	}

	@Override
	public void onCancel() {
		fragment.launchPlayer(video, viewFrom, aid);
	}

	@Override
	public void onSelected(DMCRenderItem device) {
	}
}
