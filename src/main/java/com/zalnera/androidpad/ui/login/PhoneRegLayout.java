/*
 * Holds a two-step phone registration: step one takes a phone number and SMS code, step two a
 * password and its confirmation, and onClick moves between the steps or submits through the
 * RegCallback. Each field is checked again when it loses focus. A code request goes out through
 * PhoneCodeTask at most once per 60 seconds across all instances, because lastSendTime is static.
 */
package com.zalnera.androidpad.ui.login;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.TaskRunner;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.detail.helper.DetailHelper;

public class PhoneRegLayout extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener {

	private View stepOne;
	private View stepTwo;
	private RegCallback listener;

	TextView phoneInput;
	private TextView passwordInput;
	private TextView confirmInput;
	private TextView codeInput;

	private View nextButton;
	private View submitButton;

	Handler handler;

	protected PhoneRegLayout() {
		super(null);
	}

	private boolean checkPhone() {
		String phone = phoneInput.getText().toString();
		// Eleven digits, the first 1 and the second one of 3, 4, 5, 7 or 8; e.g. a 12-digit string
		// or one starting 16 fails.
		String phoneReg= "1[3-578]\\d{9}";
		if (!phone.matches(phoneReg)) {
			phoneInput.setError(getContext().getString(R.string.bound_phone_invalid2));
			return false;
		}
		return true;
	}

	private boolean checkPhonePassword() {
		String password = passwordInput.getText().toString();
		String errStr = getContext().getString(R.string.open_pwd_length_tip)
				+ getContext().getString(R.string.open_pwd_length_limit);
		// Same 6 to 20 character rule as the mail form, but the field does not take focus on an
		// error.
		if (password.equals("")) {
			passwordInput.setError(getContext().getString(R.string.login_enter_password_tip));
			return false;
		} else if (password.length() < 6) {
			passwordInput.setError(errStr);
			return false;
		} else if (password.length() > 20) {
			passwordInput.setError(errStr);
			return false;
		}
		return true;
	}

	private boolean checkPhoneConfirm() {
		if (!passwordInput.getText().toString().equals(confirmInput.getText().toString())) {
			confirmInput.setError(getContext().getString(R.string.reg_password_distinct));
			return false;
		}
		return true;
	}

	private boolean checkCode() {
		if (TextUtils.isEmpty(codeInput.getText().toString())) {
			codeInput.setError(getContext().getString(R.string.bound_phone_code_empty));
			return false;
		}
		return true;
	}
	private static long lastSendTime;
	private void requestCode() {
		TaskRunner.execute(new PhoneCodeTask(this));
	}

	@Override
	public void onClick(View v) {
		// Next advances only when both phone and code pass; submit passes phone, code and password
		// to registerByMail in that order.
		if(v.getId() == nextButton.getId()) {
			if(checkPhone() && checkCode()) {
				stepOne.setVisibility(View.GONE);
				stepTwo.setVisibility(View.VISIBLE);
			}
		} else if(v.getId() == submitButton.getId()) {
			if (checkPhonePassword() && checkPhoneConfirm()) {
				listener.registerByMail(phoneInput.getText().toString(),
						codeInput.getText().toString(),
						passwordInput.getText().toString());
			}
		} else if(v.getId()==R.id.reg_phone_get_code
				&& SystemClock.elapsedRealtime()-lastSendTime >= 60000
				&& checkPhone()
				&& DetailHelper.isNetworkAvailable(getContext())){
			// The button is disabled and the time stamped before the task runs, so taps within
			// 60000 ms of elapsedRealtime are ignored; a request also needs a valid phone and an
			// available network.
			v.setEnabled(false);
			lastSendTime = SystemClock.elapsedRealtime();
			requestCode();
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(!hasFocus) {
			if(phoneInput.getId() == v.getId())
				checkPhone();
			else if(passwordInput.getId() == v.getId())
				checkPhonePassword();
			else if(confirmInput.getId() == v.getId())
				checkPhoneConfirm();
			else if(codeInput.getId() == v.getId())
				checkCode();
		}
	}

}
