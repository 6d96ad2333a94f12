/*
 * Wraps a caller's listener for the registration flow. Cancel and error pass straight through,
 * while completion triggers a stored-credential auto-login whose result DelegatingAuthListener
 * forwards to the same delegate.
 */
package com.zalnera.androidphone.auth;

import android.content.Context;

import com.zalnera.android.data.model.User;

final class RegisterListener implements IAuthUiListener {
	
	final IAuthUiListener delegate;

	final Context context;

	RegisterListener(IAuthUiListener delegate, Context context) {
		this.delegate = delegate;
		this.context= context;
	}

	@Override
	public void onCancel() {
		delegate.onCancel();
	}

	@Override
	public void onComplete(User user) {
		PPTVAuth.autoLogin(context, new com.zalnera.androidphone.auth.DelegatingAuthListener(this));  //  没有注册成功后的user信息，需要重新自动登录一下
	}

	@Override
	public void onError(String msg) {
		delegate.onError(msg);
	}

}
