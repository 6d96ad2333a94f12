/*
 * Runs one sign-in. onPreExecute shows a progress dialog on the UI thread. doInBackground calls
 * AccountManager.login off that thread and leaves the credentials and any error text in fields.
 * onPostExecute reads those fields back on the UI thread to store the account or show a toast. As
 * an AsyncTask, each instance can be executed only once, whether through execute or continueLogin.
 */
package com.zalnera.androidpad.ui.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.model.User;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;

/**
 * Signs in with a username and password in the background; on success the account is stored (and
 * remembered for the next sign-in) and the login screen closes with RESULT_OK.
 */
class LoginTask extends AsyncTask<String, Void, Boolean> {

	private final LoginActivity activity;
	private final Context context;
	private ProgressDialog progressDialog;
	private String username;
	private String password;
	private String errorMessage;

	LoginTask(LoginActivity activity) {
		this.activity = activity;
		this.context = activity.getApplicationContext();
	}

	/** Signs in again with the stored account (after the check the passport asked for). */
	void continueLogin() {
		// Both values come from UserSession; if either is empty, doInBackground fails at its first
		// check and the toast asks for a username.
		execute(UserSession.getUsername(context), UserSession.getPassword(context));
	}

	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.login_now));
	}

	@Override
	protected Boolean doInBackground(String... params) {
		if (params == null || params.length < 2 || TextUtils.isEmpty(params[0]) || TextUtils.isEmpty(params[1])) {
			errorMessage = context.getString(R.string.login_enter_username_tip);
			return false;
		}
		username = params[0];
		password = params[1];
		User user = null;
		try {
			user = AccountManager.login(context, username, password);
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		// A user without a token counts as a failure; the server's errorMsg is shown when present,
		// otherwise the generic failure text.
		if (user == null || TextUtils.isEmpty(user.token)) {
			errorMessage = user != null && !TextUtils.isEmpty(user.errorMsg) ? user.errorMsg
					: context.getString(R.string.login_failed);
			return false;
		}
		AccountManager.onLoginSuccess(context, user);
		return true;
	}

	@Override
	protected void onPostExecute(Boolean success) {
		if (progressDialog != null && progressDialog.isShowing() && !activity.isFinishing()) {
			progressDialog.dismiss();
		}
		if (success) {
			// Credentials are saved only after a successful sign-in, so continueLogin later
			// replays a pair that worked.
			UserSession.setUsername(context, username);
			UserSession.setPassword(context, password);
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
		}
	}
}
