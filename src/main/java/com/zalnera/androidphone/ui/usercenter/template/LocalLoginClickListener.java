/*
 * Starts the login flow on tap only when the account preferences say the user is not logged in; a
 * tap from a logged-in user does nothing.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.os.Bundle;
import android.view.View;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.androidphone.auth.PPTVAuth;

class LocalLoginClickListener implements View.OnClickListener {
	LocalLoginClickListener(UsercenterLocalItemTemplateView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (!AccountPreferences.getLogin(this.view.context))
			PPTVAuth.login(this.view.context, null, new Bundle[0]);
	}

	final UsercenterLocalItemTemplateView view;
}
