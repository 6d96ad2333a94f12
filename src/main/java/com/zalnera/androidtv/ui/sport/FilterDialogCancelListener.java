package com.zalnera.androidtv.ui.sport;

import android.content.DialogInterface;

/** The sports list's filter dialog closed without a choice: the focus goes back to its button. */
final class FilterDialogCancelListener implements DialogInterface.OnCancelListener {
	private final TVSportsListActivity activity;

	FilterDialogCancelListener(TVSportsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.restoreFocus();
	}
}
