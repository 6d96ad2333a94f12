package com.zalnera.android.util;

import android.view.View;
import android.view.ViewGroup;

/** Hiding and removing a screen's ad view. */
public class AdViewUtil {

	/** Hides the ad for now; it keeps its place in the layout to be shown again. */
	public static void hideAd(View adView) {
		if (adView != null) {
			adView.setVisibility(View.GONE);
		}
	}

	/** Takes the ad out of its layout for good. */
	public static void removeAd(View adView) {
		if (adView != null && adView.getParent() instanceof ViewGroup) {
			((ViewGroup) adView.getParent()).removeView(adView);
		}
	}
}
