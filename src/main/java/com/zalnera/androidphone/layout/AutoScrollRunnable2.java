/*
 * Redraws the view onto its surface holder roughly every 20 ms until stopped is set or the view
 * stops scrolling; an exception ends the loop and is logged.
 */
package com.zalnera.androidphone.layout;

import android.graphics.Canvas;

import com.zalnera.android.util.LogUtils;

class AutoScrollRunnable2 implements Runnable {

	final AutoScrollTextView view;

	boolean stopped;

	AutoScrollRunnable2(AutoScrollTextView view) {
		this.view = view;
		this.stopped = false;
	}

	@Override
	public void run() {
		try {
			while (!stopped && view.scrolling) {
				Canvas canvas = view.holder.lockCanvas();
				view.drawFrame(canvas);
				view.holder.unlockCanvasAndPost(canvas);
				Thread.sleep(20);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}

	}

}
