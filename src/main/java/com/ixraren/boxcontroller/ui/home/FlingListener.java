/*
 * Maps swipe codes from the touch pad to D-pad keys for the box. Codes 1 to 4 each send one
 * direction key, vibrate and show the matching hint view for three seconds through
 * showViewTemporarily. Code 0 clears all hints, and negative codes are dropped before anything
 * runs.
 */
package com.ixraren.boxcontroller.ui.home;

import android.view.KeyEvent;

import com.ixraren.boxcontroller.control.TouchActionListener;
import com.ixraren.boxcontroller.utils.RUtil;
import com.ixraren.boxcontroller.utils.VibratorHelper;

// 触摸板滑动手势监听：0隐藏提示，1上，2左，3下，4右
final class FlingListener implements TouchActionListener {
	final MainActivity activity;

	FlingListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction(int direction) {
		if (direction < 0) {
			return;
		}

		switch (direction) {
		case 0:
			activity.hideFlingHints();
			break;

		case 1:
			activity.connector.sendKey(KeyEvent.KEYCODE_DPAD_UP);
			VibratorHelper.vibrateIfEnabled(activity.vibrator);
			activity.showViewTemporarily(activity.flingUpView);
			break;

		case 2:
			activity.connector.sendKey(KeyEvent.KEYCODE_DPAD_LEFT);
			VibratorHelper.vibrateIfEnabled(activity.vibrator);
			activity.showViewTemporarily(activity.flingLeftView);
			break;

		case 3:
			activity.connector.sendKey(KeyEvent.KEYCODE_DPAD_DOWN);
			VibratorHelper.vibrateIfEnabled(activity.vibrator);
			activity.showViewTemporarily(activity.flingDownView);
			break;

		case 4:
			activity.connector.sendKey(KeyEvent.KEYCODE_DPAD_RIGHT);
			VibratorHelper.vibrateIfEnabled(activity.vibrator);
			activity.showViewTemporarily(activity.flingRightView);
			break;
		}
		// The key has already gone to the connector, so this only warns; code 0 is left out
		// because it sends nothing.
		if ((!activity.coreManager.isDeviceFound()) && (direction != 0)) {
			activity.showToast(RUtil.getString(activity, "device_disconnected"));
			return;
		}
	}
}
