package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Stand-in for the Weibo SDK's single sign-on (not served): Weibo is not on the device, so a
 * sign-in answers its listener with an error and nothing is signed in.
 */
public class SsoHandler {

	public SsoHandler(Activity activity, AuthInfo info) {
	}

	public void authorize(WeiboAuthListener listener) {
		if (listener != null) listener.onWeiboException(new WeiboException("Weibo sign-in is not available"));
	}

	/** Hands a sign-in activity result on; none comes from this stand-in. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
