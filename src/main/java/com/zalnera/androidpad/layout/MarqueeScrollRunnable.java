package com.zalnera.androidpad.layout;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Draws the scrolling text frame after frame on the view's surface until the scroll ends or a
 * newer scroll replaces this one.
 */
class MarqueeScrollRunnable implements Runnable {

	private static final long FRAME_MS = 20;

	private final AutoScrollTextView view;

	volatile boolean stopped;

	MarqueeScrollRunnable(AutoScrollTextView view) {
		this.view = view;
	}

	@Override
	public void run() {
		SurfaceHolder holder = view.getHolder();
		while (!stopped && view.running) {
			Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
				try {
					view.drawText(canvas);
				} finally {
					holder.unlockCanvasAndPost(canvas);
				}
			}
			try {
				Thread.sleep(FRAME_MS);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
