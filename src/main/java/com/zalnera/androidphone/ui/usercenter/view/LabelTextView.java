package com.zalnera.androidphone.ui.usercenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One floating tag of a FloatTagGroup: a text view whose label is the text it shows.
 */
public class LabelTextView extends TextView {

	public LabelTextView(Context context) {
		super(context);
	}

	public LabelTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public String getLabel() {
		CharSequence text = getText();
		return text == null ? "" : text.toString();
	}
}
