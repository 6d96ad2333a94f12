/*
 * Callback type that hands a Cursor result to a single receiving method.
 */
package com.zalnera.androidphone.ui.download;

import android.database.Cursor;

public interface CursorCallback {
	public void onCursor(Cursor cursor);
}
