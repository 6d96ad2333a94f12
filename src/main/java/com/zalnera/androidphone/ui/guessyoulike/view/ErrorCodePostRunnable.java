/*
 * Delivers a player error code once posted to the view, but only while the view is still playing.
 * The string code is parsed to an int and sent to the error listener, or shown as an overlay when
 * no listener is set.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import com.zalnera.android.network.ParseUtil;

class ErrorCodePostRunnable implements Runnable {
	final PlayerStateListener listener;
	final String errorCode;
	
	ErrorCodePostRunnable(PlayerStateListener l, String ecode) {
		this.listener = l;
		this.errorCode = ecode;
	}
	
	@Override
	public void run() {
		if (listener.view.playing) {
			if (listener.view.errorListener != null) {
				listener.view.errorListener.onValue(ParseUtil.parseInt(errorCode));
			} else {
				listener.view.showOverlay(ParseUtil.parseInt(errorCode));
			}
		}
	}
}
