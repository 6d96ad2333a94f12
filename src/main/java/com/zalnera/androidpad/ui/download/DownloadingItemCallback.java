package com.zalnera.androidpad.ui.download;

import android.database.Cursor;

import java.util.HashMap;

/**
 * In select mode a tapped running download is ticked or unticked: the list's itemInfoMap keeps
 * the ticked rows by id, with their title and mime type.
 */
class DownloadingItemCallback implements DownloadSelectListener {

	private final DownloadingListAdapter adapter;

	DownloadingItemCallback(DownloadingListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCursorSelected(Cursor cursor) {
		if (cursor.isBeforeFirst() || cursor.isAfterLast()) {
			return;
		}
		long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
		if (adapter.itemInfoMap.remove(id) == null) {
			HashMap<String, Object> info = new HashMap<String, Object>();
			info.put("title", cursor.getString(cursor.getColumnIndexOrThrow("title")));
			info.put("mimetype", cursor.getString(cursor.getColumnIndexOrThrow("mimetype")));
			adapter.itemInfoMap.put(id, info);
		}
		adapter.notifyDataSetChanged();
	}
}
