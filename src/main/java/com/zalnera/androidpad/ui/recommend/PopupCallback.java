package com.zalnera.androidpad.ui.recommend;

/** Told when the cover's popup closes. */
public interface PopupCallback {

	void onDismiss();
}
