package com.zalnera.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The app's own on-screen keyboard, shown over a sign-in screen's password fields; hidden with
 * setVisibility, released with close (its keys are dropped and it stays hidden).
 */
public class PPKeyboardWrapper extends LinearLayout {

	public PPKeyboardWrapper(Context context) {
		super(context);
	}

	public PPKeyboardWrapper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void close() {
		removeAllViews();
		setVisibility(GONE);
	}
}
