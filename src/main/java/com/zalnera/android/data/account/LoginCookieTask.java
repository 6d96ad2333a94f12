/*
 * Fetches the login session's cookies using the stored username and token, and saves them to
 * preferences in three forms: a cookie string, the cookie JSON and the cookie URL. It then writes
 * them into the cookie store through AccountCookieManager. That last step happens only while the
 * login flag is still set.
 */
package com.zalnera.android.data.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalnera.android.data.user.AccountRequest;
import com.zalnera.android.data.user.CookieBundle;
import com.zalnera.android.data.user.LoginSession;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PreferencesUtils;

/**
 * login后存储cookie
 * 
 */
final class LoginCookieTask implements Runnable {

	final Context context;

	LoginCookieTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		try {

			AccountRequest request = new AccountRequest(context);
			request.username = AccountPreferences.getUsername(context);
			request.token = AccountPreferences.getLoginToken(context);

			LoginSession session = new LoginSession(request);

			// Builds one string with a leading space, for example " PPKey=k; PPName=n; UDI=u;
			// ppToken=t; BlogBind=b". Any null field prints as "null".
			CookieBundle cookieBundle = session.getCookieBundle();
			String cookie = String
					.format(" PPKey=%s; PPName=%s; UDI=%s; ppToken=%s; BlogBind=%s",
							cookieBundle.ppKey, cookieBundle.ppName,
							cookieBundle.udi, cookieBundle.ppToken,
							cookieBundle.blogBind);
			LogUtils.error("---set the cookie---");
			if (!TextUtils.isEmpty(cookie)) {
				SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
				editor.putString("COOKIE_PREF", cookie);
				editor.commit();
			}
			// 存储cookie Json
			AccountPreferences.putCookieJson(context, cookieBundle.cookieJson);
			AccountPreferences.setCookieUrlInfo(context, session.getCookieUrl());
			// The login flag is checked again, so that if logout ran while the session was being
			// fetched, the cookies are not written back into the store.
			if (AccountPreferences.getLogin(context)) {
				AccountCookieManager mAccountCookieManager = new AccountCookieManager(context);
				String cookieUrl = AccountPreferences.getCookieUrlInfo(context);
				mAccountCookieManager.syncCookies(cookieUrl, false);
			}
		} catch (Exception e) {
			// Any failure, including one from LoginSession, is only logged. Preferences already
			// saved before the failure stay saved.
			LogUtils.error(e.toString(), e);
		}
	}
}
