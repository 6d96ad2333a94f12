/*
 * Runs an OAuth 2.0 authorization page for the target held in the static pendingOAuth, which the
 * launching screen sets before starting this activity. onCreate logs that target out, titles the
 * page with its share key and loads its authorization URL. interceptUrl, the base-class hook,
 * pulls the authorization code from a platform callback URL and hands it to one AuthCodeTask; a
 * callback without a code shows a failure toast and closes.
 */
package com.zalnera.androidphone.ui.share;

import android.os.Bundle;
import android.widget.Toast;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;

public class OAuth20Activity extends OAuthActivity {
	
	/**
	 * Static hand-off slot: ShareDetailActivity stores the channel here just before starting this
	 * activity; when it is null, onCreate closes immediately.
	 */
	public static OAuth2ShareTarget pendingOAuth;
	
	private AuthCodeTask loginTask;
	
	/**
	 * The null check keeps this to one AuthCodeTask per activity, even if the same callback URL is
	 * seen more than once.
	 */
	private void startLogin(String code) {
		if(loginTask == null) {
			loginTask = new AuthCodeTask(this, code);
			loginTask.start();
		}
	}
	
	@Override
	protected boolean interceptUrl(String callback) {
		// A blank page is reported as handled (true) and ignored.
		if("about:blank".equals(callback)) {
			return true;
		}
		
		if(pendingOAuth != null && pendingOAuth.matchesPlatformUrl(callback)) {
			String code = pendingOAuth.extractCode(callback);
			
			if(code != null) {
				LogUtils.error("code received");
				startLogin(code);
				return true;
			} else {
				Toast.makeText(this, R.string.share_login_fail, Toast.LENGTH_SHORT).show();
				// No code in the platform's callback: the login is abandoned, and the method falls
				// through to return false.
				finish();
			}
		}
		return false;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if(pendingOAuth == null) {
			finish();
			return;
		}
				
		pendingOAuth.logout();
		setTitleText(pendingOAuth.getShareKey());
		loadPage(pendingOAuth.getAuthUrl());
	}
}
