/*
 * Keeps the adapter's checkedItems map in step with one row's checkbox. Checking stores the row's
 * title, mimetype and data path under its id; unchecking removes that entry.
 */
package com.zalnera.androidpad.ui.download;

import android.database.Cursor;
import android.widget.CompoundButton;

import java.util.HashMap;

/** The tick of an app or game row: the row is (un)selected, with its title, type and file. */
class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	private final DownloadedAppGameFolderAdapter adapter;
	private final long id;
	private final HashMap<String, Object> info = new HashMap<String, Object>();

	/**
	 * The cursor must be on this row when constructed, because the values are copied now, so later
	 * cursor moves do not change them; a missing column throws IllegalArgumentException.
	 */
	CheckedChangeListener(DownloadedAppGameFolderAdapter adapter, Cursor cursor) {
		this.adapter = adapter;
		this.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
		info.put("title", cursor.getString(cursor.getColumnIndexOrThrow("title")));
		info.put("mimetype", cursor.getString(cursor.getColumnIndexOrThrow("mimetype")));
		info.put("_data", cursor.getString(cursor.getColumnIndexOrThrow("_data")));
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		if (checked) {
			// The same map is stored each time, so checking again just replaces the entry under
			// the same id.
			adapter.checkedItems.put(id, info);
		} else {
			adapter.checkedItems.remove(id);
		}
	}
}
