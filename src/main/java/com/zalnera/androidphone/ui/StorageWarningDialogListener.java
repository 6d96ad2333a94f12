/*
 * Applies the outer storage choice once the warning is confirmed, checking the outer toggle,
 * unchecking the inner one and setting the path held by the click listener; cancelling changes
 * nothing.
 */
package com.zalnera.androidphone.ui;

import com.zalnera.androidphone.layout.SimpleDialog;
import com.zalnera.androidphone.ui.download.DownloadHelper2;

class StorageWarningDialogListener implements SimpleDialog.OnCustomDialogListener {
	
	final StorageWarningClickListener owner;
	
	StorageWarningDialogListener(StorageWarningClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
		owner.activity.outerToggle.setChecked(true);
		owner.activity.innerToggle.setChecked(false);
		DownloadHelper2.getInstance(owner.activity).setDownloadPath(owner.path);
	}

	@Override
	public void onCancel() {
		// Do Nothing
	}

}
