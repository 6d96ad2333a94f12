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

	/** The ad is shown: the view that holds it is made visible. */
	public void onAdLoad() {
	}

	/** The start page ad's web page was closed: the screen shows again. */
	public void onAdShow() {
	}

	/** The ad ended in an error. */
	public void onAdError() {
	}

	/** The pre-roll is ready: the screen may offer its switch (full screen) button. */
	public void onAdReady() {
	}
}
