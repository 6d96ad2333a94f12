package com.zalnera.androidpad.ui.ms.dmc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.zalnera.androidpad.R;

/**
 * Feeds the renderer screen: battery changes, the renderer leaving the network, and the DLNA
 * SDK's replies about this screen's renderer (ACTION_DMC, "key" and a "value" bundle with
 * "uuid").
 */
class DMCStateReceiver extends BroadcastReceiver {

	/** Reply to SetUri: "errno" 0 when the renderer took the address. */
	static final int KEY_SET_URI = 151;
	/** Renderer's transport state: "state" (PLAYING, PAUSED_PLAYBACK, STOPPED, TRANSITIONING). */
	static final int KEY_STATE = 152;
	/** Renderer's position: "position" and "duration" in seconds. */
	static final int KEY_POSITION = 153;
	/** Renderer's volume: "volume" 0..100 and "mute". */
	static final int KEY_VOLUME = 154;
	/** Address the renderer plays: "url". */
	static final int KEY_URL = 155;

	private final DMCControllerActivity activity;
	private final DMCController controller;

	DMCStateReceiver(DMCControllerActivity activity, DMCController controller) {
		this.activity = activity;
		this.controller = controller;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (activity.playingDevice == null || activity.playingDevice.device == null) {
			return;
		}
		String deviceId = activity.playingDevice.device.id;
		if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
			if (activity.playerView != null) {
				activity.playerView.updateBattery(intent);
			}
		} else if ("com.zalnera.androidpad.ui.ms.dmc.DMCUIReceiver.DMR_DEVICE_CHANGED".equals(action)) {
			if (DMCUIReceiver.findRenderer(deviceId) == null) {
				Toast.makeText(activity, R.string.dmc_device_lost, Toast.LENGTH_SHORT).show();
				controller.finishPlayback();
			}
		} else if ("com.zalnera.dlna.DLNASdkUIReceiver.ACTION_DMC".equals(action)) {
			Bundle value = intent.getBundleExtra("value");
			if (value == null || !deviceId.equals(value.getString("uuid"))) {
				return;
			}
			switch (intent.getIntExtra("key", -1)) {
			case KEY_SET_URI:
				activity.onSetUri(deviceId, value.getInt("errno", -1));
				break;
			case KEY_STATE:
				String state = value.getString("state");
				if (state != null) {
					activity.onPlayStateChange(state);
				}
				break;
			case KEY_POSITION:
				activity.updateProgressFromDmr(value.getLong("position"), value.getLong("duration"));
				break;
			case KEY_VOLUME:
				activity.setVolume(value.getInt("volume"), value.getBoolean("mute"));
				break;
			case KEY_URL:
				activity.onPlayUrlChange(value.getString("url"));
				break;
			default:
				break;
			}
		}
	}
}
