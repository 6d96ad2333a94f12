/*
 * Carries a single download row id as an immutable field on a DbItem.
 */
package com.zalnera.android.data.database;

import com.zalnera.android.commonclass.DbItem;

public final class DownloadDatabaseHelper$DownloadObj extends DbItem {
	public final int mId;

	public DownloadDatabaseHelper$DownloadObj(int id) {
		this.mId = id;
	}
}
