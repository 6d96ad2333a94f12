/*
 * Acts on hotspot states that ControllerListener posts as MSG_STATE with the state in arg1, on the
 * main looper so the views can be changed. A created hotspot starts the transfer SDK and switches
 * the screen to waiting; a failed or closed one turns the screen into its failure state.
 */
package com.zalnera.androidpad.ui.transfer;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.zalnera.android.data.account.UserSession;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.transfer.wifi.TransferController;

/** The hotspot's state: made (the SDK starts and the screen waits for a receiver) or failed (it says so). */
class ControllerHandler extends Handler {

	/**
	 * The only code handled; arg1 carries a TransferController state.
	 */
	static final int MSG_STATE = 1;

	private final APCreateActivity activity;

	ControllerHandler(APCreateActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Other codes, and states that arrive once the screen is finishing, are ignored.
		if (msg.what != MSG_STATE || activity.isFinishing()) {
			return;
		}
		if (msg.arg1 == TransferController.STATE_CREATED) {
			// The SDK is started only after the hotspot exists, with the device model and the
			// signed-in user's id.
			TransferUIReceiver.startSdk(activity, Build.MODEL, UserSession.getUserId(activity), "", true);
			activity.showWaiting();
		} else if (msg.arg1 == TransferController.STATE_FAILED || msg.arg1 == TransferController.STATE_CLOSED) {
			activity.ringView.clearAnimation();
			activity.ringView.setVisibility(View.GONE);
			activity.titleText.setText(R.string.label_ap_failed);
			activity.subtitleText.setText("");
			activity.cancelButton.setVisibility(View.VISIBLE);
		}
	}
}
