/*
 * Forwards typing in the activity's input box to the box, with the activity's previousInputText
 * holding the text already sent. Appended characters go out as a text command, a typed newline
 * becomes an enter command, and any shrink becomes one delete key while the local text is put
 * back.
 */
package com.ixraren.boxcontroller.ui.home;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;

class InputTextWatcher implements TextWatcher {

	final MainActivity activity;

	InputTextWatcher(MainActivity activity) {
		this.activity = activity;
	}

	// 输入框编辑后
	@Override
	public void afterTextChanged(Editable editable) {
		String newText = activity.inputEditText.getText().toString();

		// Only the suffix past the old length is sent: previous "ab" and new "abc" send
		// "for_IME:c". Equal lengths, such as a one-character replacement, send nothing.
		if (newText.length() > activity.previousInputText.length()) {
			String newChars = newText.substring(activity.previousInputText.length());
			if (newChars.equals("\n")) {
				activity.inputEditText.setText(activity.previousInputText);
				Selection.setSelection(activity.inputEditText.getText(), activity.previousInputText.length());
				activity.connector.sendText("IME_enter_key");
			}
			else {
				activity.connector.sendText("for_IME:" + newChars);
				activity.previousInputText = newText;
			}

		} else if (newText.length() < activity.previousInputText.length() && activity.previousInputText.length() > 0) {
			// Restoring the text runs this watcher again, but the lengths then match, so nothing
			// more is sent; "abc" shrunk to "ab" sends one DEL and the field shows "abc" again.
			activity.inputEditText.setText(activity.previousInputText);
			Selection.setSelection(activity.inputEditText.getText(), activity.previousInputText.length());
			activity.connector.sendKey(KeyEvent.KEYCODE_DEL);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
	}

}
