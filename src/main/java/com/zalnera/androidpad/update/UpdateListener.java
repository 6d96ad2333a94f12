package com.zalnera.androidpad.update;

/**
 * Told how the check for a new version went: checked (nothing to do, or the user declined), or
 * the update finished. A screen takes the call it needs.
 */
public interface UpdateListener {

	default void onUpdateChecked() {
	}

	default void onUpdateFinished() {
	}
}
