package com.zalnera.androidpad.ui.login;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.passport.ThirdAppType;
import com.zalnera.androidpad.R;

/** A third-party sign-in was chosen (Alipay or the sports account): its sign-in page opens. */
class LoginOptionListener implements View.OnClickListener {

	private final LoginActivity activity;

	LoginOptionListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ThirdLoginWebAct.class);
		intent.putExtra("app_type", v.getId() == R.id.alipay ? ThirdAppType.ALIPAY : ThirdAppType.SPORTS);
		activity.startActivityForResult(intent, 911);
	}
}
