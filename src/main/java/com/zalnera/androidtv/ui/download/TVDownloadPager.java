/*
 * A ViewPager that claims the left and right D-pad keys for itself.
 */
package com.zalnera.androidtv.ui.download;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class TVDownloadPager extends ViewPager {
	public TVDownloadPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean r = super.dispatchKeyEvent(event);
		int keyCode = event.getKeyCode();
		// Reported as handled even when the pager did not use them, so these keys do not travel on
		// to views outside it.
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			r = true;
		}
		return r;
	}
}
