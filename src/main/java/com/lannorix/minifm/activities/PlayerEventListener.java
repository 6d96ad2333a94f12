/*
 * Relays player engine callbacks to DTPlayerActivity's views. It swaps the center icon between
 * pause and play drawables, writes elapsed and total time through StringUtils.secondToRunTime, and
 * moves the seek bar by the percent from getCurrentPercent. It writes the activity's
 * package-visible fields directly, so those views must already be found when the engine calls
 * back.
 */
package com.lannorix.minifm.activities;

import android.util.Log;

import com.lannorix.minifm.media.PlayerEngineListener;
import com.lannorix.minifm.model.Track;
import com.lannorix.minifm.util.StringUtils;

class PlayerEventListener implements PlayerEngineListener {
	final DTPlayerActivity activity;

	PlayerEventListener(DTPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStartPrepare() {
	}

	@Override
	public void onTrackBuffering(int secondaryProgress) {
		// Buffering progress goes straight to the secondary bar with no scaling, unlike
		// onTrackProgress.
		activity.mSeekBar.setSecondaryProgress(secondaryProgress);
	}

	@Override
	public void onTrackChanged(Track newMedia) {
		// A new track shows the pause icon and restarts the clock: end time from the new track,
		// start time 0, and the bar at getCurrentPercent(0), which is 0.
		activity.mPlayerStateImage.setImageResource(activity.resource
				.getIdentifier("dtmini_player_center_pause", "drawable",
						activity.pkgName));
		if (newMedia != null) {
			activity.mPlyaerProgressEndText.setText(StringUtils
					.secondToRunTime(newMedia.getDuration()));
			activity.mPlayerProgressStartText.setText(StringUtils
					.secondToRunTime(0L));
			activity.mSeekBar.setProgress(activity.getCurrentPercent(0L));
		}
		if (activity.mTrackAdapter != null) {
			activity.mTrackAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onTrackPause() {
		activity.mPlayerStateImage.setImageResource(activity.resource
				.getIdentifier("dtmini_player_center_play", "drawable",
						activity.pkgName));
	}

	@Override
	public void onTrackPrepared() {
		Log.d("DTPlayerActivity", "Player onTrackStreamError ");
	}

	@Override
	public void onTrackProgress(int progress) {
		// progress is in seconds: 90 on a 180-second track shows 90 seconds as run time and sets
		// the bar to 50.
		activity.mPlayerProgressStartText.setText(StringUtils
				.secondToRunTime(progress));
		activity.mSeekBar.setProgress(activity
				.getCurrentPercent(progress));
	}

	@Override
	public boolean onTrackStart() {
		// The total comes from the playlist's selected track, or 0 when none is selected.
		activity.mPlyaerProgressEndText.setText(StringUtils
				.secondToRunTime(activity.getCurrentTrackDuration()));
		activity.mPlayerStateImage.setImageResource(activity.resource
				.getIdentifier("dtmini_player_center_pause", "drawable",
						activity.pkgName));
		if (activity.mTrackAdapter != null) {
			activity.mTrackAdapter.notifyDataSetChanged();
		}
		return true;
	}

	@Override
	public void onTrackStop() {
		Log.d("DTPlayerActivity", "Player onTrackStop ");
		activity.mPlayerStateImage.setImageResource(activity.resource
				.getIdentifier("dtmini_player_center_play", "drawable",
						activity.pkgName));
	}

	@Override
	public void onTrackStreamError() {
		Log.d("DTPlayerActivity", "Player onTrackStreamError ");
		activity.mPlayerStateImage.setImageResource(activity.resource
				.getIdentifier("dtmini_player_center_play", "drawable",
						activity.pkgName));
	}
}
