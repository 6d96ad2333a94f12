/*
 * Callback for one int; ErrorCodePostRunnable sends parsed player error codes through it.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

public interface IntValueListener {
	void onValue(int errorCode);
}
