/*
 * Image view that plays animated GIFs itself and hands every other URL to the base async image
 * loader. setImageUrl resets the animation state and starts a GifLoader whose callback is given
 * this view. onDraw then advances the movie by uptime and requests the next frame, drawing nothing
 * extra until movie is set.
 */
package com.zalnera.android.vas.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;

import com.zalnera.android.util.DeviceUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.android.vas.loader.GifLoader;

class GifView extends AsyncImageView {
	private long startTime = 0;
	
	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	Movie movie = null;
	
	private boolean isGif = false;
	
	@Override
	public void setImageUrl(String path) {
		
		if (path.endsWith("gif")) {
			isGif = true;
			movie = null;
			startTime = 0;
			invalidate();
			// The GIF download is skipped when save-traffic mode is on and the device is on a
			// mobile network, so the GIF never plays.
			if (!AsyncImageView.saveTrafficMode || !DeviceUtils.isMobileNetwork(getContext())) {
				new GifLoader().load(path, new GifLoadCallback(this));
			}
		} else {
			isGif = false;
			super.setImageUrl(path);
		}
	}
	
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isGif) {
			long now = SystemClock.uptimeMillis();
			if (startTime == 0)
				startTime = now;
			if (movie != null) {

				int duration = movie.duration();
				if (duration <= 0)
					duration = 1000;

				if (movie != null) {
					// The frame is the elapsed time modulo the duration, so playback loops. For
					// example, 2500 ms elapsed with a 1000 ms movie shows the 500 ms frame, and
					// invalidate() then requests the next draw.
					int relTime = (int) ((now - startTime) % duration);
					movie.setTime(relTime);
					movie.draw(canvas, (getWidth() - movie.width()) / 2,
							(getHeight() - movie.height()) / 2);
					invalidate();
				}

			}
		}
	}
}
