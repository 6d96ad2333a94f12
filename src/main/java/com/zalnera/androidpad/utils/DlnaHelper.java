package com.zalnera.androidpad.utils;

import android.content.Context;

import com.zalnera.androidpad.ui.ms.dmc.DMCUIReceiver;

/**
 * Runs the DLNA control point for a screen that offers casting (started in onResume, stopped when
 * the screen goes) and tells whether a renderer has been found on the network. A control point
 * that another screen started is left running.
 */
public class DlnaHelper {

	private final Context context;
	private boolean running;

	public DlnaHelper(Context context) {
		this.context = context;
	}

	public boolean isRunning() {
		return running;
	}

	public void start() {
		if (running || DMCUIReceiver.dmcRunning) {
			return;
		}
		DMCUIReceiver.startDmc(context);
		running = DMCUIReceiver.dmcRunning;
	}

	public void stop() {
		if (running) {
			DMCUIReceiver.stopDmc(context);
			running = false;
		}
	}

	/** Whether a renderer is known; start: search the network first when no search runs. */
	public boolean hasRender(boolean start) {
		if (start) {
			start();
		}
		return !DMCUIReceiver.renderers.isEmpty();
	}
}
