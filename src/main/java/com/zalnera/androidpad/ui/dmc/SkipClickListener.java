/*
 * Seeks forward by a tenth of the programme's duration, capped at the duration.
 */
package com.zalnera.androidpad.ui.dmc;

import android.view.View;

/** Skips a tenth of the programme on. */
class SkipClickListener implements View.OnClickListener {

	private final DMCMediaController view;

	SkipClickListener(DMCMediaController view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.controller != null) {
			int duration = view.controller.getDuration();
			// With a duration of 3600 at position 3500, 3500 + 360 is capped to 3600.
			view.seekTo(Math.min(duration, view.controller.getCurrentPosition() + duration / 10));
		}
	}
}
