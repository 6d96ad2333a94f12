/*
 * Checks the name typed in the new-folder dialog, creates that folder under the folder the adapter
 * is browsing, and then browses into it. A bad name, a missing or unwritable parent, or a name
 * already taken shows a toast, calls markDialogDismissed and returns. A valid name calls
 * markDialogShown and then dismisses the dialog.
 */
package com.zalnera.androidpad.ui.download;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.zalnera.androidpad.R;

import java.io.File;

/**
 * Creates the folder named in the dialog inside the folder being browsed and browses into it.
 * A bad name keeps the dialog open with a hint.
 */
class CreateFolderListener implements DialogInterface.OnClickListener {

	private final FileExplorerActivity activity;
	private final EditText nameEdit;

	CreateFolderListener(FileExplorerActivity activity, EditText nameEdit) {
		this.activity = activity;
		this.nameEdit = nameEdit;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String name = nameEdit.getText().toString().trim();
		String parent = activity.adapter.getCurrentPath();
		int error = 0;
		// A name is refused when it is empty after trimming, holds a slash or starts with a dot,
		// so "a/b" and ".x" both fail here.
		if (TextUtils.isEmpty(name) || name.contains("/") || name.startsWith(".")) {
			error = R.string.s_local_folder_name_invalid;
		} else if (parent == null || !FileExplorerActivity.isWritableDirectory(parent)) {
			error = R.string.s_local_folder_not_writable;
		} else if (new File(parent, name).exists()) {
			error = R.string.s_local_folder_exists;
		}
		if (error != 0) {
			Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
			FileExplorerActivity.markDialogDismissed(dialog);
			return;
		}
		File folder = new File(parent, name);
		FileExplorerActivity.markDialogShown(dialog);
		// mkdir can still return false after the checks pass; the not-writable toast then shows,
		// and the dialog closes either way.
		if (folder.mkdir()) {
			activity.adapter.setDirectory(folder.getPath());
		} else {
			Toast.makeText(activity, R.string.s_local_folder_not_writable, Toast.LENGTH_SHORT).show();
		}
		dialog.dismiss();
	}
}
