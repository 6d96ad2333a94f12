package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import android.content.DialogInterface;
import android.database.Cursor;

import com.zalnera.androidpad.ui.download.provider.DownloadCountHelper;

/** Deleting the running game downloads was confirmed: each is cancelled and the list reads them again. */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

	private final DownloadingGameListView view;

	DeleteConfirmListener(DownloadingGameListView view) {
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Cursor cursor = view.cursor;
		if (cursor != null && cursor.moveToFirst()) {
			do {
				DownloadCountHelper.updateStatus(view.getContext(), cursor.getInt(cursor.getColumnIndexOrThrow("_id")), 6);
			} while (cursor.moveToNext());
		}
		view.reload();
	}
}
