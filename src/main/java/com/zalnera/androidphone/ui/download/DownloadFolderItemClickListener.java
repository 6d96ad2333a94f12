/*
 * Routes row taps in the folder screen: while the activity is in edit mode a tap toggles the row's
 * selection through the adapter, otherwise it goes to the activity's normal item click listener.
 */
package com.zalnera.androidphone.ui.download;

import android.view.View;
import android.widget.AdapterView;

class DownloadFolderItemClickListener implements AdapterView.OnItemClickListener{
	final DownloadFolderActivity activity;

	DownloadFolderItemClickListener(DownloadFolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.editMode){
			activity.adapter.toggleItem(parent, view, position, id);
		} else {
			activity.itemClickListener.onItemClick(parent, view, position, id);
		}
	}
	
}
