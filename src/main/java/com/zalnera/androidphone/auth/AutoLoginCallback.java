/*
 * Receives the outcome of an auto-login task. It first starts WAYService with a get action, then
 * passes the user to onComplete or the message to onError.
 */
package com.zalnera.androidphone.auth;

import android.content.Context;
import android.content.Intent;

import com.zalnera.android.data.model.User;
import com.zalnera.android.data.way.WAYService;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.login.LoginCallbackAdapter;

class AutoLoginCallback extends LoginCallbackAdapter {

	final AuthManager manager;

	final Context context;

	final IAuthUiListener listener;

	AutoLoginCallback(AuthManager login, Context context,
			IAuthUiListener listener) {
		super();
		this.manager = login;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onLoginResult(boolean success, String msg, User user) {
		// A failure to start the service is only logged, so it never keeps the listener from
		// hearing the result.
		try {
			Intent intent = new Intent(context, WAYService.class);
			intent.putExtra("devicecode", "aphone");
			intent.setAction("get");
			context.startService(intent);

		} catch (Throwable e) {
			LogUtils.error("janedoe auto login start WAYService : "+e);
		}

		if (listener != null) {
			// A success that arrives with a null user is reported as an error.
			if (success && user != null) {
				listener.onComplete(user);
			} else {
				listener.onError(msg);
			}

		}
	}
}
