/*
 * Screen for changing the logged-in user's password, checked against the old password and an image
 * code. onCreate wires the views, attaches listeners and requests a code right away. Fetches and
 * submissions run on ThreadPool and report back through the shared handler, which updates
 * authCode, passwordChanged and the views. A successful change stores the new password, starts an
 * automatic login and then closes the screen, returning whether the password changed.
 */
package com.zalnera.androidphone.ui.usercenter.revisepwd;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.AuthCodeImage;
import com.zalnera.android.data.model.extra.ExtraInfo;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.usercenter.revisepwd.PasswordStrengthChecker;
import com.zalnera.androidphone.ui.usercenter.UserCenterUtils;
import com.zalnera.androidphone.ui.usercenter.view.DialogTitleBar;

public class ResertPasswordActivity extends BaseActivity implements View.OnClickListener {

	EditText oldPwdEdit, pwdEdit, codeEdit;
	TextView codeText;
	Button commitButton;

	/**
	 * Code from the latest fetched image, sent with the submission; the handler resets it to empty
	 * on message 1.
	 */
	String authCode = "";
	@SuppressLint("HandlerLeak")
	Handler handler = new ResetPasswordHandler(this);
	/**
	 * Set by the handler on a successful change and returned by onBackPressed as the isDone extra.
	 */
	boolean passwordChanged = false;

	private EditText repwdEdit;
	private ImageView pwdStrengthIcon, repwdClearIcon;

	private void initLayout() {
		int width = UserCenterUtils.getMenuWidth(this);
		// Keeps a 1220:650 aspect ratio using integer division, e.g. a width of 610 gives a height
		// of 325.
		int height = width * 650 / 1220;
		android.view.ViewGroup.LayoutParams lp = new android.view.ViewGroup.LayoutParams(width, height);
		View view = View.inflate(this, R.layout.pwdstrength, null);
		setContentView(view,lp);
	}

	final void showAuthCode(final AuthCodeImage authCodeImg) {
		// A null image clears authCode. The handler only passes non-null images and then
		// overwrites authCode with the image's code.
		if (authCodeImg == null) {
			authCode = "";
		} else {
			Bitmap bmp = authCodeImg.getBitmap();
			if (bmp != null) {
				BitmapDrawable drawable = new BitmapDrawable(getResources(), bmp);
				codeText.setText("");
				codeText.setBackgroundDrawable(drawable);
			} else {
				codeText.setText(R.string.getcode_err);
			}
		}
	}

	private void bindListeners() {
		// The progress overlay gets this listener but has no case in onClick, so taps on it do
		// nothing.
		findViewById(R.id.progress_layout).setOnClickListener(this);
		repwdClearIcon.setOnClickListener(this);
		codeText.setOnClickListener(this);
		commitButton.setOnClickListener(this);

		TextWatcher tw = new PasswordTextWatcher(this);
		oldPwdEdit.addTextChangedListener(tw);
		pwdEdit.addTextChangedListener(tw);
		codeEdit.addTextChangedListener(tw);
	}

	/**
	 * Needs a network connection; the result arrives later as handler message 0.
	 */
	final synchronized void requestAuthCode() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtil.showShortMsg(this, R.string.network_error);
		} else {
			ThreadPool.add(new AuthCodeFetchTask(this));
		}
	}

	private synchronized void submit() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtil.showShortMsg(this, R.string.network_error);
		} else if (checkInput()) {
			// ExtraInfo fields carry the payload: title holds the username, tag the login token,
			// url the stored current password, icon the new password, desc the typed code and type
			// the fetched authCode.
			ExtraInfo request = new ExtraInfo(getApplicationContext());
			request.title = AccountPreferences.getUsername(getApplicationContext());
			request.tag = AccountPreferences.getLoginToken(getApplicationContext());
			request.url = AccountPreferences.getPassword(this);
			request.icon = pwdEdit.getText().toString();
			request.desc = codeEdit.getText().toString();
			request.type = authCode;

			// The overlay stays visible until the handler hides it on a failed response or the
			// screen closes.
			findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
			ThreadPool.add(new ResetPasswordTask(this, request));
		}
	}

	/**
	 * Checks run in order and stop at the first failure with a toast: the old password is present,
	 * it matches the stored one, the new password's strength is above 1, and the confirmation
	 * equals the new password.
	 */
	private boolean checkInput() {
		if (TextUtils.isEmpty(oldPwdEdit.getText())) {
			ToastUtil.showShortMsg(this, R.string.err_no_pass);
		} else if (!oldPwdEdit.getText().toString().equals(AccountPreferences.getPassword(this))) {
			ToastUtil.showShortMsg(this, R.string.registry_confirm_password_wrong_hint);
		} else if (PasswordStrengthChecker.getInstance().getStrength(pwdEdit.getText().toString()) <= 1) {
			ToastUtil.showShortMsg(this, "密码不能少于6位");
		} else if (!pwdEdit.getText().toString().equals(repwdEdit.getText().toString())) {
			ToastUtil.showShortMsg(this, "两次输入的密码不一致");
		} else {
			return true;
		}
		return false;
	}

	final void updatePasswordStrength() {
		if (TextUtils.isEmpty(pwdEdit.getText())) {
			pwdStrengthIcon.setVisibility(View.GONE);
		} else {
			pwdStrengthIcon.setVisibility(View.VISIBLE);
			// Strengths 1 to 4 pick an icon; any other value leaves the previous image.
			switch (PasswordStrengthChecker.getInstance().getStrength(pwdEdit.getText().toString())) {
			case 1:
				pwdStrengthIcon.setImageResource(R.drawable.passwor_error);
				break;
			case 2:
				pwdStrengthIcon.setImageResource(R.drawable.password_weak);
				break;
			case 3:
				pwdStrengthIcon.setImageResource(R.drawable.password_middle);
				break;
			case 4:
				pwdStrengthIcon.setImageResource(R.drawable.password_strong);
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Always reports RESULT_OK; the caller reads isDone to learn whether the password changed.
		Intent result = new Intent();
		result.putExtra("isDone", passwordChanged);
		setResult(RESULT_OK, result);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_code_tv:
			requestAuthCode();
			break;
		case R.id.repwd_iv:
			repwdEdit.setText("");
			break;
		case R.id.commit_bt:
			submit();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout();
		oldPwdEdit = (EditText) findViewById(R.id.old_pwd_et);
		pwdEdit = (EditText) findViewById(R.id.pwd_et);
		repwdEdit = (EditText) findViewById(R.id.repwd_et);
		pwdStrengthIcon = (ImageView) findViewById(R.id.pwd_iv);
		repwdClearIcon = (ImageView) findViewById(R.id.repwd_iv);
		codeEdit = (EditText) findViewById(R.id.code_et);
		codeText = (TextView) findViewById(R.id.get_code_tv);
		commitButton = (Button) findViewById(R.id.commit_bt);
		
		DialogTitleBar dialogTilteBar = (DialogTitleBar) findViewById(R.id.title_bar);
		dialogTilteBar.setText(R.string.revise_pwd);
		
		bindListeners();
		// A code is fetched as soon as the screen opens, and tapping the code view fetches a new
		// one.
		requestAuthCode();
	}
}
