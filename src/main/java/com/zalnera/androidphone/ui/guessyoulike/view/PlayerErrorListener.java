/*
 * Handles player errors for the view. One specific error from the primary player triggers a single
 * reopen; other errors from the current player go to the view's own handler.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import android.view.View;

import com.zalnera.android.util.LogUtils;
import com.zalnera.player.VideoPlayer;
import com.zalnera.player.OnErrorListener;
import com.zalnera.player.PrimaryPlayer;

class PlayerErrorListener implements OnErrorListener {
	final BaseTextureView view;

	PlayerErrorListener(BaseTextureView v) {
		this.view = v;
	}

	@Override
	public boolean onError(VideoPlayer mp, int framework_err, int impl_err) {
		if (view.resetOnOpen && mp instanceof PrimaryPlayer
				&& framework_err == -200) {
			// switch to another player and reopen the view
			LogUtils.error("~~~ change player ~~~");
			// resetOnOpen is cleared first, so this reopen happens at most once until something
			// sets the flag again.
			view.resetOnOpen = false;
			view.videoWidth = 0;
			view.videoHeight = 0;
			view.surfaceWidth = 0;
			view.surfaceHeight = 0;
			view.autoPlay = true;
			view.setVisibility(View.INVISIBLE);
			view.setVisibility(View.VISIBLE);
		} else {
			LogUtils.error("Error: " + framework_err + "," + impl_err);
			// Errors from a player the view no longer holds, and code -38, are absorbed by
			// returning true.
			if (mp == view.mediaPlayer && framework_err != -38) {
				return view.onPlayerError(mp, framework_err, impl_err);
			}
		}
		
		return true;
	}
}
