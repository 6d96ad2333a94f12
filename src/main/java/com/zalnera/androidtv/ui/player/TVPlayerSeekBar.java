/*
 * Reports D-pad left and right presses to the registered change listener as touch-tracking start
 * and stop, so key-driven seeking gets the same callbacks as a drag.
 */
package com.zalnera.androidtv.ui.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.SeekBar;

public class TVPlayerSeekBar extends SeekBar {

	private OnSeekBarChangeListener listener;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = super.onKeyDown(keyCode, event);
		if (isEnabled()) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				// Only the first press, with repeat count 0, starts tracking, and the key counts
				// as handled even if super ignored it.
				if (event.getRepeatCount() == 0 && listener!=null) {
	                listener.onStartTrackingTouch(this);
	            }
				handled = true;
				break;
			}
		}
		return handled;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (isEnabled()) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				if (listener!=null)
	                listener.onStopTrackingTouch(this);
	            break;
			}
		}
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
		super.setOnSeekBarChangeListener(l);
		// Kept here so the key handlers can call the listener.
		this.listener = l;
	}

	public TVPlayerSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	
	
}
