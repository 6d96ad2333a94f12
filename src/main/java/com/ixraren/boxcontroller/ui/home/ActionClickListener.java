/*
 * Turns a single tap on the touch pad into a D-pad center key sent through the activity's
 * connector, with vibration through VibratorHelper.
 */
package com.ixraren.boxcontroller.ui.home;

import android.view.KeyEvent;

import com.ixraren.boxcontroller.control.ActionListener;
import com.ixraren.boxcontroller.utils.RUtil;
import com.ixraren.boxcontroller.utils.VibratorHelper;

// 手势敲一下发送确认键
final class ActionClickListener implements ActionListener {
	ActionClickListener(MainActivity activity) {
		this.activity = activity;
	}

	final MainActivity activity;

	@Override
	public void onClick() {
		activity.connector.sendKey(KeyEvent.KEYCODE_DPAD_CENTER);
		VibratorHelper.vibrateIfEnabled(activity.vibrator);
		// This check runs after sending, so the key still goes out and the toast only warns.
		if (!activity.coreManager.isDeviceFound()) {
			activity.showToast(RUtil.getString(activity,
					"device_disconnected"));
		}

	}
}
