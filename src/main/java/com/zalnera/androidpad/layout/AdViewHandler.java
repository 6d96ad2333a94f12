package com.zalnera.androidpad.layout;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.zalnera.androidpad.ad.AdImageLoader;

/**
 * The ad view's own events: its picture is in (9001) or cannot be had (9002), the countdown
 * starts (9005) and the ad is over (9006, then 10).
 */
class AdViewHandler extends Handler {

	private final AdView adView;

	AdViewHandler(AdView adView) {
		super(Looper.getMainLooper());
		this.adView = adView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case AdImageLoader.IMAGE_READY:
			adView.adReady = true;
			adView.loaded = true;
			break;
		case AdImageLoader.IMAGE_FAILED:
			adView.adReady = false;
			adView.setAdType(2);
			break;
		case 9005:
			adView.countdownText.setVisibility(View.VISIBLE);
			adView.countdownText.setText(String.valueOf(adView.remainingSeconds));
			break;
		case 9006:
			adView.running = false;
			adView.setVisibility(View.GONE);
			break;
		case 10:
			adView.playState = 1;
			break;
		default:
			break;
		}
	}
}
