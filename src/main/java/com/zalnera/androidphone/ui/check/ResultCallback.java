/*
 * Reports a single yes-or-no answer on whether something exists.
 */
package com.zalnera.androidphone.ui.check;

public interface ResultCallback {
	void onResult(boolean exist);
}
