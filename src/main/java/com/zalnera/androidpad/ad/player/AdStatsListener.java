package com.zalnera.androidpad.ad.player;

/**
 * The statistics side of a player ad: told when the ad has ended, skipped or over.
 */
public interface AdStatsListener {

	void onAdEnded();
}
