package com.zalnera.androidphone.ui.share;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Trades the authorization code for a login of the pending platform off the main thread, then
 * closes the login screen on the main thread with the outcome.
 */
class AuthCodeTask extends Thread {
	final WeakReference<OAuth20Activity> activityRef;
	final String code;

	AuthCodeTask(OAuth20Activity activity, String code) {
		this.activityRef = new WeakReference<OAuth20Activity>(activity);
		this.code = code;
	}

	@Override
	public void run() {
		OAuth2ShareTarget target = OAuth20Activity.pendingOAuth;
		boolean success = target != null && target.login(code);
		new Handler(Looper.getMainLooper()).post(new OAuthResultRunnable(this, success));
	}
}
