package com.zalnera.androidpad.layout;

import android.view.View;

/**
 * The ad the old pad player shows before a video: the ad now on (none, as no ad is served to this
 * player) and the view it shows in.
 */
public class PlayerAdController {

	/** A pre-roll ad: type 1 a picture, 2 an mp4 video the player plays itself. */
	public static class Ad {
		private final int type;

		public Ad(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}
	}

	private final View adView;

	private Ad currentAd;

	PlayerAdController(View adView) {
		this.adView = adView;
	}

	public Ad getCurrentAd() {
		return currentAd;
	}

	public View getAdView() {
		return adView;
	}
}
