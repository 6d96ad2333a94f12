package com.zalnera.androidpad.ui.download;

import android.content.DialogInterface;

/** Closes the new-folder dialog, even after a bad name kept it open. */
class CreateFolderCancelListener implements DialogInterface.OnClickListener {

	private final FileExplorerActivity activity;

	CreateFolderCancelListener(FileExplorerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		FileExplorerActivity.markDialogShown(dialog);
		dialog.dismiss();
	}
}
