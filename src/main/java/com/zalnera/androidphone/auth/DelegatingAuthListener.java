/*
 * Forwards all three callbacks to the delegate held by a RegisterListener, so the auto-login that
 * follows registration reports to the caller of register.
 */
package com.zalnera.androidphone.auth;

import com.zalnera.android.data.model.User;

class DelegatingAuthListener implements IAuthUiListener {

	final RegisterListener registerListener;

	DelegatingAuthListener(RegisterListener parent) {
		this.registerListener = parent;
	}

	@Override
	public void onCancel() {
		registerListener.delegate.onCancel();
	}

	@Override
	public void onComplete(User user) {
		registerListener.delegate.onComplete(user);
	}

	@Override
	public void onError(String message) {
		registerListener.delegate.onError(message);

	}
}
