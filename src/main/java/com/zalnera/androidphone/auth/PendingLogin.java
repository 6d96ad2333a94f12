/*
 * Pairs a request code with the listener waiting for that login's result; AuthManager matches
 * entries by code.
 */
package com.zalnera.androidphone.auth;

class PendingLogin {

	private int requestCode;
	private IAuthUiListener listener;
	{
		requestCode = 1;
		listener = null;
	}

	PendingLogin(int requestCode, IAuthUiListener listener) {
		this.requestCode = requestCode;
		this.listener = listener;
	}

	final IAuthUiListener getListener() {
		return listener;
	}

	public int getRequestCode() {
		return requestCode;
	}

}
