package com.zalnera.androidpad.ui.videoplayer.layout;

/** An http mp4 play (through the local proxy) started: its record is sent off the UI thread. */
class HttpMp4ReportThread extends Thread {

	private final ChannelVideoView view;

	HttpMp4ReportThread(ChannelVideoView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.dacHelper != null) {
			view.dacHelper.sendRecord("httpmp4");
		}
	}
}
