/*
 * A select-all checkbox handler. It picks the adapter of the tab shown and empties its selection
 * map. When checked, it refills the map from every row of the fragment's current cursor, then
 * redraws that adapter.
 */
package com.zalnera.androidpad.ui.download;

import android.database.Cursor;
import android.widget.CompoundButton;
import android.widget.BaseAdapter;

import java.util.HashMap;

/** "Select all": ticks every download of the tab shown, or none. */
class SearchButtonClickListener implements CompoundButton.OnCheckedChangeListener {

	private final DownloadListActivity fragment;

	SearchButtonClickListener(DownloadListActivity fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		HashMap<Long, HashMap<String, Object>> selected;
		BaseAdapter adapter;
		if (fragment.isDownloadingTab) {
			adapter = fragment.downloadingAdapter;
			selected = fragment.downloadingAdapter == null ? null : fragment.downloadingAdapter.itemInfoMap;
		} else {
			adapter = fragment.downloadedAdapter;
			selected = fragment.downloadedAdapter == null ? null : fragment.downloadedAdapter.itemInfoMap;
		}
		// No adapter for the tab means no map, and nothing changes.
		if (selected == null) {
			return;
		}
		// The map is cleared in both cases, so unchecking leaves nothing selected and checking
		// rebuilds the selection instead of adding to it.
		selected.clear();
		Cursor cursor = fragment.currentCursor;
		if (checked && cursor != null && cursor.moveToFirst()) {
			do {
				// Unlike single ticks, these entries carry title and mimetype but no _data path.
				HashMap<String, Object> info = new HashMap<String, Object>();
				info.put("title", cursor.getString(cursor.getColumnIndexOrThrow("title")));
				info.put("mimetype", cursor.getString(cursor.getColumnIndexOrThrow("mimetype")));
				selected.put(cursor.getLong(cursor.getColumnIndexOrThrow("_id")), info);
			} while (cursor.moveToNext());
		}
		adapter.notifyDataSetChanged();
	}
}
