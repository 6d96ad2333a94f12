/*
 * Hosts the registration pages in a ViewPager with previous and next buttons, and implements
 * RegCallback so the page layouts hand their validated input here. Each register method starts a
 * task through TaskRunner only when the network is available, first showing a progress dialog kept
 * in loadingDialog; with no network nothing happens. finishWithCredentials then stores the
 * username and password and returns the result.
 */
package com.zalnera.androidpad.ui.login;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.TaskRunner;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.detail.helper.DetailHelper;

public class RegisterActivity extends BaseActivity implements RegCallback{
	public static final String TAG = RegisterActivity.class.getSimpleName();
	UsernameRegLayout usernameLayout;
	Handler handler =new RegisterHandler(this);

	TextView leftButton;
	TextView rightButton;

	ViewPager pager;
	
	String username;
	String password;
	
	Dialog loadingDialog;
	
	boolean fastLogin;
	
	/**
	 * Saves the credentials, turns off any third-party login so the session uses them, and returns
	 * the launching intent with FAST_PREF set from fastLogin; LoginActivity logs in directly when
	 * it sees that extra true.
	 */
	final void finishWithCredentials() {
		UserSession.setUsername(this, username);
		UserSession.setPassword(this, password);
		
		if (UserSession.isThirdPartyLogin(this)) {
			UserSession.setThirdPartyInfo(this, null);
			UserSession.setThirdPartyLogin(this, false);
		}
		
		Intent intent = getIntent();
		intent.putExtra("FAST_PREF", fastLogin);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void registerByUsername(String username, String password) {
		if (DetailHelper.isNetworkAvailable(getApplicationContext())) {
			loadingDialog = ProgressDialog.show(this, "", getString(R.string.dialogtips));
			TaskRunner.execute(new RegisterByUsernameTask(this, username, password));
		}
	}

	/**
	 * The argument order (username, smsCode, password) differs from the task constructor's
	 * (username, password, smsCode); PhoneRegLayout passes the phone number and SMS code here.
	 */
	@Override
	public void registerByMail(String username, String smsCode, String password) {
		if (DetailHelper.isNetworkAvailable(getApplicationContext())) {
			loadingDialog = ProgressDialog.show(this, "", getString(R.string.dialogtips));
			TaskRunner.execute(new RegisterByMailTask(this, username, password, smsCode));
		}
	}

	@Override
	public void registerByPhone(String phone, String password) {
		if (DetailHelper.isNetworkAvailable(getApplicationContext())) {
			loadingDialog = ProgressDialog.show(this, "", getString(R.string.dialogtips));
			TaskRunner.execute(new RegisterByPhoneTask(this, phone, password));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reg_container);

		getWindow().setLayout(1000, ViewGroup.LayoutParams.MATCH_PARENT);

		leftButton = (TextView) findViewById(R.id.reg_left);
		rightButton = (TextView) findViewById(R.id.reg_right);
		pager = (ViewPager) findViewById(R.id.reg_pager);
		pager.setAdapter(new RegPagerAdapter(this));
		pager.setOnPageChangeListener(new RegPageChangeListener(this));
		
		leftButton.setOnClickListener(new RegPrevListener(this));
		rightButton.setOnClickListener(new RegNextListener(this));
	}

}
