/*
 * Sends row taps in the download list fragment to the adapter or handler of the current tab: in
 * edit mode that tab's adapter toggles the row's selection, otherwise the tab's own click listener
 * runs.
 */
package com.zalnera.androidphone.ui.download;

import android.view.View;
import android.widget.AdapterView;

class DownloadListTabItemClickListener implements AdapterView.OnItemClickListener{
	final DownloadListFragment fragment;

	DownloadListTabItemClickListener(DownloadListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// listType 0 uses the downloaded adapter, 1 the downloading adapter and 2 the local
		// adapter; any other value drops the tap.
		if (fragment.listType == 0) {
			if (fragment.editMode) {
				fragment.downloadedAdapter.toggleItem(parent, view, position, id);
			} else {
				fragment.downloadItemClickListener.onItemClick(parent, view, position, id);
			}
		} else if (fragment.listType == 1) {
			if (fragment.editMode) {
				fragment.downloadingAdapter.toggleItem(parent, view, position, id);
			} else {
				fragment.itemClickListener.onItemClick(parent, view, position, id);
			}
		} else if (fragment.listType == 2) {
			if (fragment.editMode) {
				fragment.localAdapter.toggleItem(parent, view, position, id);
			} else {
				fragment.localItemClickListener.onItemClick(parent, view, position, id);
			}
		}
		
	}
	
}
