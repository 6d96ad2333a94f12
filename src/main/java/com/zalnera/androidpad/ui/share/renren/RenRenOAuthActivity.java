/*
 * Runs the RenRen OAuth sign-in inside a page loaded by the parent activity. onCreate builds a
 * RenRenShareHelper and loads its authorize URL. A success redirect that carries a code starts a
 * RenRenTokenTask with that code. A success redirect without a code shows a failure toast and
 * closes the activity.
 */
package com.zalnera.androidpad.ui.share.renren;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.share.OAuthActivity;

public class RenRenOAuthActivity extends OAuthActivity{
	private RenRenTokenTask tokenTask;
	
	RenRenShareHelper helper;
	@Override
	protected final boolean handleRedirect(String redirectUrl) {
		if (redirectUrl.startsWith("http://graph.renren.com/oauth/login_success.html")) {
			Bundle params = UrlParamParser.parseUrl(redirectUrl);
			String code = params.getString("code");
			if(code != null)
			{
				String postParam = "code:" + code;
				if (tokenTask == null) 
					tokenTask = new RenRenTokenTask(this);
				// An AsyncTask can run only once, so a finished task is replaced with a new one. A
				// running task is left alone, so a repeated redirect does not start a second token
				// exchange.
				if (AsyncTask.Status.RUNNING != tokenTask.getStatus())
				{
					if (tokenTask.getStatus() == AsyncTask.Status.FINISHED) tokenTask = new RenRenTokenTask(this);
					tokenTask.execute(code);
				}
				return true;
			}
			else
			{
				Toast.makeText(this, R.string.v5_0_1_baiduyun_auth_faild, Toast.LENGTH_SHORT).show();
				finish();
			}
		}
		return false;
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helper = new RenRenShareHelper(this);
		
		String authUrl = helper.getAuthorizeUrl();
		loadUrl(authUrl);
	}
}
