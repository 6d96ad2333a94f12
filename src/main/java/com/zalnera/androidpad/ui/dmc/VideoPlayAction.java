package com.zalnera.androidpad.ui.dmc;

import android.content.Intent;

import com.zalnera.android.data.model.DMCEvent;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.androidpad.ui.videoplayer.PlaybackState;

/**
 * Plays an episode of a programme on the picked renderer. The DLNA controls screen opens with the device and the item
 * ("device", "playItem"); instantPlay 1 (the player itself sent it) makes a failure go back to
 * the player ("from_player").
 */
class VideoPlayAction implements DeviceAction {

	private final DetailRenderListPopup popup;

	private final VideoInfo videoInfo;

	private final DMCEvent event;

	private final int instantPlay;

	VideoPlayAction(DetailRenderListPopup popup, VideoInfo videoInfo, DMCEvent event, int instantPlay) {
		this.popup = popup;
		this.videoInfo = videoInfo;
		this.event = event;
		this.instantPlay = instantPlay;
	}

	@Override
	public void onDeviceSelected(DLNADevice device) {
		Intent intent = new Intent(popup.activity, DLNAControllerActivity.class);
		intent.putExtra("device", device);
		intent.putExtra("playItem", new PlaybackState(videoInfo, event));
		intent.putExtra("from_player", instantPlay == 1);
		popup.activity.startActivity(intent);
	}
}
