package com.zalnera.androidphone.ui.detail.dialog;

/**
 * Listener notified when a range changes.
 */
public interface RangeChangeListener {

	/**
	 * Called when the range is updated.
	 */
	public void onRangeChanged(int startMsec, int endMsec);

}
