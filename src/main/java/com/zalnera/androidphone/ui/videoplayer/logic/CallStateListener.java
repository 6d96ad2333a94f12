/*
 * Turns telephony call-state changes into pause and resume calls on AudioBackManager's current
 * fragment.
 */
package com.zalnera.androidphone.ui.videoplayer.logic;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * 通话状态监听
 */
class CallStateListener extends PhoneStateListener {

	final AudioBackManager manager;

	CallStateListener(AudioBackManager manager) {
		this.manager = manager;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		switch (state) {
		// Resumes only playback that a call paused, and only if the player is still attached and
		// prepared; otherwise pausedByCall stays set.
		case TelephonyManager.CALL_STATE_IDLE:
			if (manager.pausedByCall
					&& manager.fragment != null
					&& manager.fragment.isPlayerAttached()
					&& manager.fragment.isPrepared()) {
				manager.fragment.resumeIfPlaying();
				manager.pausedByCall = false;
			}
			break;
		// Ringing and off-hook both pause; pauseForCall ignores the second of the two for the same
		// call.
		case TelephonyManager.CALL_STATE_RINGING:
			manager.pauseForCall();
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			manager.pauseForCall();
			break;
		}
	}
}
