package com.zalnera.androidpad.ui.login;

import android.app.Activity;
import android.widget.Toast;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.User;
import com.zalnera.android.data.user.ResponseCallback;
import com.zalnera.androidpad.R;

/** The third-party sign-in's account came: it is stored and the screen closes with RESULT_OK (or says it failed). */
class ThirdLoginCallback implements ResponseCallback<User> {

	private final ThirdLoginWebAct activity;

	ThirdLoginCallback(ThirdLoginWebAct activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(User user) {
	}

	@Override
	public void onResult(User user) {
		activity.hideProgress();
		if (user == null) {
			Toast.makeText(activity, R.string.login_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		AccountManager.onLoginSuccess(activity.getApplicationContext(), user);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
