/*
 * Shared by the old-password, new-password and code fields. After each edit it refreshes the
 * strength icon and enables the commit button only when all three fields are non-empty. The
 * confirmation field is not watched, so a mismatch is caught later by checkInput.
 */
package com.zalnera.androidphone.ui.usercenter.revisepwd;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class PasswordTextWatcher implements TextWatcher {
	final ResertPasswordActivity activity;
	PasswordTextWatcher(ResertPasswordActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		activity.updatePasswordStrength();
		if (TextUtils.isEmpty(activity.pwdEdit.getText())
				|| TextUtils.isEmpty(activity.oldPwdEdit.getText())
				|| TextUtils.isEmpty(activity.codeEdit.getText()))
			activity.commitButton.setEnabled(false);
		else
			activity.commitButton.setEnabled(true);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
