package com.zalnera.androidphone.ui.checkcode;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Watches the picture-code box: once something is typed, the warning about an empty code goes.
 */
class ActivityCallbacks implements TextWatcher {

	final CheckCodeActivity activity;

	ActivityCallbacks(CheckCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!TextUtils.isEmpty(s)) {
			activity.warningView.setText("");
		}
	}
}
