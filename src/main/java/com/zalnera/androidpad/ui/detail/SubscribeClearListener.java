/*
 * When the dialog is confirmed, refreshes the fragment's subscription cursor and turns edit mode
 * off if it is on.
 */
package com.zalnera.androidpad.ui.detail;

import android.content.DialogInterface;

/** Confirmed: every subscription goes and edit mode ends. */
class SubscribeClearListener implements DialogInterface.OnClickListener {

	private final SubscribeActivity fragment;

	SubscribeClearListener(SubscribeActivity fragment) {
		this.fragment = fragment;
	}

	/**
	 * which is not checked, so any dialog button wired to this listener does the same.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.refreshCursor();
		if (fragment.editMode) {
			fragment.toggleEditMode();
		}
	}
}
