/*
 * Updates the reply dialog on each text change. The send button gets a grey background while the
 * text is empty or only whitespace, and the send background otherwise. The hint shows the length
 * out of 50, for example 12/50.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.androidpad.R;

final class ReplyTextWatcher implements TextWatcher {
	final EditText editText;
	final View sendButton;
	final TextView sizeHint;
	ReplyTextWatcher(EditText editText, View sendButton, TextView sizeHint){
		this.editText = editText;
		this.sendButton = sendButton;
		this.sizeHint = sizeHint;
	}
	
	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Editable editable = editText.getText();
		int len = editable.length();

		// Over 50 characters the button and the hint stay as they were. The factory's 50-character
		// input filter keeps typed text within this limit.
		if (len > 50) {
			return;
		}
		// 发布按钮是否可以发布
		if (len == 0 || TextUtils.isEmpty(editable.toString().trim())) {
			sendButton.setBackgroundResource(R.drawable.gray_solid_button);
		} else {
			sendButton.setBackgroundResource(R.drawable.detail_send_button);
		}
		sizeHint.setText(editable.length() + "/50");

	}
}
