/*
 * Holds one row's id and path, fixed when it is built. It hands each checked or unchecked change
 * of that row's box, with both values, to the adapter's setSelected.
 */
package com.zalnera.androidphone.ui.download;

import android.widget.CompoundButton;

/**
 * Keeps the adapter's selection in step with a row's checkbox.
 */
class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
	final LocalListAdapter adapter;
	final long id;
	final String path;

	ToggleCheckListener(LocalListAdapter adapter, long id, String path) {
		this.adapter = adapter;
		this.id = id;
		this.path = path;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		adapter.setSelected(id, path, isChecked);
	}
}
