/*
 * Shows a TextView that posts message 0 to its TimerHandler when attached to a window and drops
 * pending message 0 when detached, keeping running in step with attachment.
 */
package com.zalnera.androidpad.ui.videoplayer;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

public class TimerTextView extends TextView {
	
	int counter;
	
	private Handler tickHandler = new TimerHandler(this);
	
	boolean running;

	public TimerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		tickHandler.sendEmptyMessage(0);
		running = true;
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removing the message stops any pending tick from reaching the handler once the view is
		// off screen.
		tickHandler.removeMessages(0);
		running = false;
	}
}
