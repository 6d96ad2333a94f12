/*
 * On creation, builds AuthParams from the session username and token plus a fixed id and sends an
 * AuthRequest, handing the AuthResult response to AuthResultListener. The session values are read
 * through the application context stored in onCreate, so requestAuth must run after that
 * assignment.
 */
package com.zalnera.androidpad.ui.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.api.request.AuthParams;
import com.zalnera.android.data.api.request.AuthRequest;
import com.zalnera.android.data.api.response.model.AuthResult;
import com.zalnera.androidpad.R;

public class TestActivity extends Activity {

	private static final String[] hostIds = { "88381696", "89997568", "89993920", "89977472", "89986880",
			"89966784" };

	private Context context;

	/**
	 * The setters chain, so each returns the params object being filled.
	 */
	private void requestAuth() {
		AuthParams params = new AuthParams();
		params.setUsername(getUsername()).setToken(getToken()).setId("21321242354");
		new AuthRequest(context, params).execute(AuthResult.class, new AuthResultListener(this));
	}

	private String getToken() {
		return UserSession.getToken(context);
	}

	private String getUsername() {
		return UserSession.getUsername(context);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		context = getApplicationContext();
		requestAuth();
	}

	
}
