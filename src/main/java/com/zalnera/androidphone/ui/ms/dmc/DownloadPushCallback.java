/*
 * When a render device is picked, this callback starts the video player activity from the popup's
 * activity. It passes the chosen device and a PlayItem built from a downloaded item. The integer
 * origin code given to the constructor is carried along as the play item's viewFrom text.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import android.content.Intent;

import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

class DownloadPushCallback implements RenderDeviceListener {

	final DownloadInfo info;
	final DMCRenderListPopup popup;

	final int from;

	DownloadPushCallback(DMCRenderListPopup popup, DownloadInfo info, int from) {
		this.popup = popup;
		this.info = info;

		this.from = from;

	}

	@Override
	public void onRenderDeviceSelected(RenderDevice renderDevice) {
		LogUtils.error("DLNASdk_app DLNA Push Download to device=" + renderDevice.name);
		Intent intent = new Intent(popup.activity, VideoPlayerFragmentActivity.class);
		intent.putExtra("playingdevice", renderDevice);
		
		PlayItem playItem = new PlayItem(info);
		// Concatenating with an empty string turns the int into its decimal text, for example 12
		// becomes "12".
		playItem.viewFrom = "" + from;

		intent.putExtra("playItem", playItem);
		popup.activity.startActivity(intent);

	}

}
