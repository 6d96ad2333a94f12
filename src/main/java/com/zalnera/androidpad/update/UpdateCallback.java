package com.zalnera.androidpad.update;

/**
 * Told when the check for a new version is done and the start screen may go on.
 */
public interface UpdateCallback {

	void onUpdateChecked();
}
