package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import android.content.Context;
import android.database.Cursor;

import com.zalnera.android.data.database.DownloadQueryManager;

/** Where a running-downloads list takes its rows from: the running downloads. */
class DownloadingCursorProvider {

	Cursor getCursor(Context context) {
		return DownloadQueryManager.queryDownloadingCursor(context);
	}
}
