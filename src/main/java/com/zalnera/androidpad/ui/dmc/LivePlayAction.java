package com.zalnera.androidpad.ui.dmc;

import android.content.Intent;

import com.zalnera.android.data.model.LiveVideo;
import com.zalnera.androidpad.ui.videoplayer.PlaybackState;

/**
 * Plays a live channel on the picked renderer. The DLNA controls screen opens with the device and the item
 * ("device", "playItem").
 */
class LivePlayAction implements DeviceAction {

	private final DetailRenderListPopup popup;

	private final LiveVideo liveVideo;

	LivePlayAction(DetailRenderListPopup popup, LiveVideo liveVideo) {
		this.popup = popup;
		this.liveVideo = liveVideo;
	}

	@Override
	public void onDeviceSelected(DLNADevice device) {
		Intent intent = new Intent(popup.activity, DLNAControllerActivity.class);
		intent.putExtra("device", device);
		intent.putExtra("playItem", new PlaybackState(liveVideo));
		popup.activity.startActivity(intent);
	}
}
