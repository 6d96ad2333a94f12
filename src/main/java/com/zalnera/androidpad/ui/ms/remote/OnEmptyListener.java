package com.zalnera.androidpad.ui.ms.remote;

/** Told that the popup had no device to offer, or that the user cancelled. */
public interface OnEmptyListener {
	void onEmpty();
}
