/*
 * When a render device is picked, this callback starts the video player activity from the popup's
 * activity. It passes the chosen device and a PlayItem built from a path string given at
 * construction, tagged with the origin code as viewFrom text.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import android.content.Intent;
import android.net.Uri;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

class LocalPushCallback implements RenderDeviceListener {

	final String path;
	final DMCRenderListPopup popup;

	final int from;

	LocalPushCallback(DMCRenderListPopup popup, String path, int from) {
		this.popup = popup;
		this.path = path;
		this.from = from;
	}

	@Override
	public void onRenderDeviceSelected(RenderDevice renderDevice) {
		LogUtils.error("DLNASdk_app DLNA Push Local to device=" + renderDevice.name);

		Intent intent = new Intent(popup.activity, VideoPlayerFragmentActivity.class);
		intent.putExtra("playingdevice", renderDevice);
		
		// The stored path is parsed into a Uri, so both a plain path and a full URI string reach
		// PlayItem as a Uri.
		PlayItem playItem = new PlayItem(Uri.parse(path));
		playItem.viewFrom = "" + from;
		intent.putExtra("playItem", playItem);
		popup.activity.startActivity(intent);
	}

}
