package com.zalnera.android.util;

import android.widget.TextView;

/** The text of an input field, trimmed; "" when empty. */
public class TextWidgetUtils {

	public static String getText(TextView view) {
		return EditTextUtils.getText(view);
	}
}
