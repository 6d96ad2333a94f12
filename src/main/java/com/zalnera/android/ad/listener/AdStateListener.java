package com.zalnera.android.ad.listener;

/**
 * Hears how an ad slot (start page, pre-roll, pause ad...) goes, for the screen that shows it:
 * each step does nothing unless the screen overrides it.
 */
public abstract class AdStateListener {

	/** The ad is over (played, skipped or closed): the screen goes on with its own content. */
	public void onAdFinish() {
	}

	/** The ad could not be shown. */
	public void onAdFailed() {
	}

	/** The ad started playing. */
	public void onAdPlaying() {
	}

	/** The ad stopped playing. */
	public void onAdStopped() {
	}

	/** The ad's material could not be downloaded. */
	public void onAdDownloadFailed() {
	}

	/** The ad server had no ad for the slot. */
	public void onAdNoData() {
	}
}
