package com.zalnera.androidphone.ui.guessyoulike.view;

import android.net.Uri;

import com.zalnera.android.data.dac.DacTimeComupter.PlayEvent;
import com.zalnera.android.util.LogUtils;

/**
 * Runs once the stream URI is ready; does nothing if play is no longer requested.
 */
class PlayStartRunnable implements Runnable {
	final ChannelTextureView view;
	final long startTime;
	final Uri uri;

	PlayStartRunnable(ChannelTextureView view, long startTime, Uri uri) {
		this.view = view;
		this.startTime = startTime;
		this.uri = uri;
	}

	@Override
	public void run() {
		if (!view.opened)
			return;
		view.dacTimeComputer
				.record(PlayEvent.STEAMING_SDK_END);
		// A zero start time leaves lastSerial unchanged.
		if (startTime != 0L) {
			view.lastSerial = startTime;
			LogUtils.info("~~~ok set last->" + view.lastSerial);
		}

		// Without an activity, or while the pre-roll plays, the URL is only stored, not played.
		if (view.activity == null
				|| view.isPlayingAd()) {
			LogUtils.error("mActivity == null, " + view.activity);
			view.setVideoUrl(uri.toString());
		} else {
			if (view.dacHelper != null) {
				view.dacHelper.setPhase(50);
			}

			// showAds marks that main content was started, before the URI plays.
			view.showAds = true;
			ChannelTextureView.playUriFor(view, uri);
		}
	}
}
