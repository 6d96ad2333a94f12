/*
 * A click listener that flips the mute flag of the ad that the pre-roll view's manager reports as
 * current.
 */
package com.zalnera.androidphone.ad.layout;

import android.view.View;

import com.zalnera.android.ad.vast.model.PlayMode;
import com.zalnera.android.ad.vast.model.VastAdInfo;
import com.zalnera.android.util.LogUtils;

class PreRollMuteClickListener implements View.OnClickListener {

	final PreRollVastAdView preRollAdView;

	PreRollMuteClickListener(PreRollVastAdView preRollAdView) {
		this.preRollAdView = preRollAdView;
	}

	@Override
	public void onClick(View v) {
		// With no manager or no current ad, the click does nothing.
		if (preRollAdView.vastManager == null) {
			return;
		}
		VastAdInfo info = preRollAdView.vastManager.getCurrentAd();
		if (info != null) {
			info.mute = !info.mute;
			// The flag flips for every play mode, but only a video ad copies it to the view and
			// applies it through setAdMute.
			if (info.playMode == PlayMode.VIDEO) {
				preRollAdView.muteEnabled = info.mute;
				LogUtils.info("adinfo: setadmute to " + info.mute);
				preRollAdView.setAdMute(info);
			}
		}
	}

}
