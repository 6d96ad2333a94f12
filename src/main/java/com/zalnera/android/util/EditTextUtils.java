package com.zalnera.android.util;

import android.widget.TextView;

/** The text of an input field, trimmed; "" when empty. */
public class EditTextUtils {

	public static String getText(TextView view) {
		CharSequence s = view == null ? null : view.getText();
		return s == null ? "" : s.toString().trim();
	}
}
