/*
 * Drives the login screen: it binds fields and listeners, prefills saved credentials, and starts a
 * login at once when statistics are enabled and auto-login is on. Logins started from the fields
 * pass validateInput first, while the fast-login and continue paths in onActivityResult run or
 * continue a LoginTask directly. A static backPressed flag lets other code ask whether the user
 * left with back. Field text survives recreation through the instance-state bundle.
 */
package com.zalnera.androidpad.ui.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.android.data.account.StatisticsAgent;
import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.EditTextUtils;
import com.zalnera.androidpad.R;

public class LoginActivity extends BaseActivity {
	public static final String TAG = LoginActivity.class.getSimpleName();

	public static final String className = LoginActivity.class.getSimpleName();
	long startTime = System.currentTimeMillis();
	private volatile ProgressDialog progressDialog;
	EditText usernameField;
	private EditText passwordField;
	private Button loginButton;
	private TextView registerLink;

	private final View.OnClickListener clickListener = new LoginOptionListener(this);

	/**
	 * Username is checked first, so with both fields empty only the username hint turns red; the
	 * failing field shows its hint message in red and false is returned.
	 */
	private boolean validateInput(String username, String password) {
		if (TextUtils.isEmpty(username)) {
			usernameField.setHint(getString(R.string.login_enter_username_tip));
			usernameField.setHintTextColor(Color.RED);
			return false;
		} else if (TextUtils.isEmpty(password)) {
			passwordField.setHint(getString(R.string.login_enter_password_tip));
			passwordField.setHintTextColor(Color.RED);
			return false;
		} else
			return true;
	}

	private static boolean backPressed;

	public static void clearBackPressed() {
		backPressed = false;
	}

	public static boolean wasBackPressed() {

		return backPressed;
	}

	/**
	 * Sets RESULT_OK before the attempt; attemptLogin can still stop at validation without
	 * starting a task.
	 */
	private void finishWithResult() {
		setResult(RESULT_OK);
		attemptLogin();
	}

	private void bindViews() {
		 usernameField = (EditText) findViewById(R.id.username_field);
		 passwordField = (EditText) findViewById(R.id.password_field);
		 loginButton = (Button) findViewById(R.id.login);
		 loginButton.setOnClickListener(new LoginSubmitListener(this));
		 registerLink = (TextView) findViewById(R.id.register_link);
		 registerLink.setOnClickListener(new RegisterLinkListener(this));
		 findViewById(R.id.clear_username).setOnClickListener(new LoginClearListener(this));
		 findViewById(R.id.alipay).setOnClickListener(this.clickListener);
		 findViewById(R.id.sportspay).setOnClickListener(this.clickListener);
	}

	/**
	 * Username always comes from the session. For a third-party login with a non-blank saved
	 * username, the password field gets fixed text rather than a stored password, so it is
	 * non-empty for validateInput; otherwise the stored password is filled only when
	 * remember-password is on.
	 */
	private void fillSavedAccount() {
		this.usernameField.setText(UserSession.getUsername(this));
		if (UserSession.isThirdPartyLogin(this) && !TextUtils.isEmpty(this.usernameField.getText().toString().trim())) {
			this.passwordField.setText("xxxxxxxx");
		} else	if (UserSession.isRememberPassword(this)){ 
			this.passwordField.setText(UserSession.getPassword(this));
		}
	}

	/**
	 * Reads both fields through EditTextUtils and starts a LoginTask with (username, password)
	 * only when both are non-empty.
	 */
	final void attemptLogin() {
		String username = EditTextUtils.getText(usernameField);
		String password = EditTextUtils.getText(passwordField);

		if (validateInput(username, password)) {
			new LoginTask(this).execute(username, password);
		}
	}

	/**
	 * Three request codes are handled; any other code, and 32973 with a non-OK result, is ignored
	 * without calling super.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 32973 && resultCode == RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);
		} else if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				// With FAST_PREF true, the saved session credentials are copied into the fields
				// and a LoginTask runs directly, skipping validateInput but still requiring both
				// values to be non-empty.
				if (data.getBooleanExtra("FAST_PREF", false)){
					String username = UserSession.getUsername(this);
					String password = UserSession.getPassword(this);
					if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)){
					    this.usernameField.setText(username);
					    this.passwordField.setText(password);
					    new LoginTask(this).execute(username, password);
					}
				}
				// When launched with barcode_from, an OK result for request 0 also finishes this
				// activity with RESULT_OK, whatever FAST_PREF was.
				if (getIntent().getBooleanExtra("barcode_from", false)) {
					setResult(RESULT_OK);
					finish();
				}
			}
		} else if (requestCode == 911 && resultCode == RESULT_OK) {
			new LoginTask(this).continueLogin();
		}
	}

	@Override
	public void onBackPressed() {
		// The flag is set after the default back handling; onResume clears it again if the
		// activity comes back to the front.
		super.onBackPressed();
		backPressed = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_login);
		getWindow().setLayout(1000, ViewGroup.LayoutParams.MATCH_PARENT);

		if(getIntent()!=null && getIntent().getBooleanExtra("isFromUserCenter", false)){
			findViewById(R.id.loginroot).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.title_text)).setText(R.string.fuction_favorite);
		}

		bindViews();

		fillSavedAccount();

		// Auto-login needs both StatisticsAgent enabled and the session's auto-login setting, and
		// it uses the values fillSavedAccount just filled in.
		if (StatisticsAgent.isEnabled(this)) {
			if (UserSession.isAutoLogin(this))
				finishWithResult();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();

		if (progressDialog != null && !isFinishing() ) {
			progressDialog.dismiss();
		}

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		this.usernameField.setText(savedInstanceState.getString("USERNAME_PREF"));
		this.passwordField.setText(savedInstanceState.getString("PASSWORD_PREF"));
	}

	@Override
	protected void onResume() {
		backPressed = false;
		super.onResume();
	}

	/**
	 * Raw field text, password included, is saved under USERNAME_PREF and PASSWORD_PREF and put
	 * back into the fields by onRestoreInstanceState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("USERNAME_PREF", EditTextUtils.getText(this.usernameField));
		outState.putString("PASSWORD_PREF", EditTextUtils.getText(this.passwordField));
		super.onSaveInstanceState(outState);
	}
}
