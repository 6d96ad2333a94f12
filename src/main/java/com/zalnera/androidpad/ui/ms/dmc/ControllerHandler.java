package com.zalnera.androidpad.ui.ms.dmc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Timed work of the renderer screen (hiding the overlay, polling the renderer, ending the seek
 * and volume grace periods, closing) or of its controls (the clock).
 */
class ControllerHandler extends Handler {

	private final DMCControllerActivity activity;
	private final DMCControllerBase controls;

	ControllerHandler(DMCControllerActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
		this.controls = null;
	}

	ControllerHandler(DMCControllerBase controls) {
		super(Looper.getMainLooper());
		this.activity = null;
		this.controls = controls;
	}

	@Override
	public void handleMessage(Message msg) {
		if (controls != null) {
			if (msg.what == 10000) {
				controls.updateClock();
				sendEmptyMessageDelayed(10000, 10000);
			}
			return;
		}
		switch (msg.what) {
		case 90002:
			activity.hideProgress();
			activity.hideHint();
			break;
		case 90003:
			// Polls the renderer while the screen is started; the replies arrive as ACTION_DMC.
			if (activity.playingDevice != null && activity.playingDevice.device != null) {
				DMCUIReceiver.getPosition(activity, activity.playingDevice.device.id);
				DMCUIReceiver.getState(activity, activity.playingDevice.device.id);
			}
			sendEmptyMessageDelayed(90003, 1000);
			break;
		case 1001:
			activity.seekInProgress = false;
			break;
		case 1002:
			activity.volumeChanging = false;
			break;
		case 1003:
			activity.finish();
			break;
		default:
			break;
		}
	}
}
