/*
 * Turns scroll gestures into seek or volume changes on the activity. It shares the
 * progressDragging and volumeDragging flags with the activity, so once a drag has taken one role
 * it cannot drive the other.
 */
package com.zalnera.androidpad.ui.ms.dmc;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Drags on the renderer screen: sideways seeks (the full width is 300 seconds), up and down
 * change the volume (the full height is 100).
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {

	private final DMCControllerActivity activity;

	private float volumeDelta;

	GestureListener(DMCControllerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true from onDown lets the detector deliver the scrolls that follow, and the
		// volume fraction left over from the last gesture is cleared.
		volumeDelta = 0;
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (activity.playingDevice == null) {
			return false;
		}
		int width = activity.getWindow().getDecorView().getWidth();
		int height = activity.getWindow().getDecorView().getHeight();
		if (Math.abs(distanceX) > Math.abs(distanceY)) {
			if (width > 0 && activity.duration > 0 && !activity.volumeDragging) {
				activity.progressDragging = true;
				// distanceX is the previous point minus the current one, so it is negated. For
				// example, a 108-pixel move right on a 1080-pixel-wide window seeks by +30
				// seconds.
				activity.seekByScroll(-distanceX * 300.0 / width);
			}
		} else if (height > 0 && !activity.progressDragging) {
			activity.volumeDragging = true;
			// Fractions of a volume step carry over in volumeDelta. For example, 5 pixels up on a
			// 1000-pixel-high window adds 0.5 and changes nothing, and a second such move reaches
			// 1 and raises the volume by one.
			volumeDelta += distanceY * 100 / height;
			int step = (int) volumeDelta;
			volumeDelta -= step;
			int volume = activity.playingDevice.volume + step;
			// The result is clamped to 0..100.
			activity.setVolume(Math.max(0, Math.min(100, volume)));
			activity.updateVolumeIcon();
		}
		return true;
	}
}
