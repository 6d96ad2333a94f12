package com.zalnera.androidpad.ui.download;

import android.database.Cursor;

/** Told of the download row picked in select mode (the cursor sits on it). */
public interface DownloadSelectListener {
	void onCursorSelected(Cursor cursor);
}
