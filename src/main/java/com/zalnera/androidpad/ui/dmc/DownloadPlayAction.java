package com.zalnera.androidpad.ui.dmc;

import android.content.Intent;

import com.zalnera.androidpad.ui.download.provider.DownloadTask;
import com.zalnera.androidpad.ui.videoplayer.PlaybackState;

/**
 * Plays a downloaded file on the picked renderer (the DLNA service hands it out over HTTP). The DLNA controls screen opens with the device and the item
 * ("device", "playItem"); instantPlay 1 (the player itself sent it) makes a failure go back to
 * the player ("from_player").
 */
class DownloadPlayAction implements DeviceAction {

	private final DetailRenderListPopup popup;

	private final DownloadTask task;

	private final int instantPlay;

	DownloadPlayAction(DetailRenderListPopup popup, DownloadTask task, int instantPlay) {
		this.popup = popup;
		this.task = task;
		this.instantPlay = instantPlay;
	}

	@Override
	public void onDeviceSelected(DLNADevice device) {
		Intent intent = new Intent(popup.activity, DLNAControllerActivity.class);
		intent.putExtra("device", device);
		intent.putExtra("playItem", new PlaybackState(task));
		intent.putExtra("from_player", instantPlay == 1);
		popup.activity.startActivity(intent);
	}
}
