/*
 * Receives each countdown tick with the remaining milliseconds, and the countdown's end.
 */
package com.zalnera.androidphone.ui.detail.layout;

public interface CountDownListener {
	public void onTick(long remainingTimeInMS);
	public void onFinish();
}
