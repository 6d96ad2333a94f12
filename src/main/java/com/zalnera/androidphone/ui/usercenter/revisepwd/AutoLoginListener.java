/*
 * Handles the result of the automatic login started after a successful password change. Every
 * outcome closes the screen through onBackPressed, which returns the passwordChanged flag to the
 * caller.
 */
package com.zalnera.androidphone.ui.usercenter.revisepwd;

import com.zalnera.android.data.model.User;
import com.zalnera.androidphone.auth.IAuthUiListener;

class AutoLoginListener implements IAuthUiListener{
	final ResetPasswordHandler handler;
	AutoLoginListener(ResetPasswordHandler handler){
		this.handler = handler;
	}
	@Override
	public void onCancel() {
		handler.activity.onBackPressed();
	}

	@Override
	public void onComplete(User user) {
		handler.activity.onBackPressed();
	}

	@Override
	public void onError(String e) {
		handler.activity.onBackPressed();
	}
}
