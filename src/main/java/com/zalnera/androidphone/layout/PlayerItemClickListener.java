/*
 * Passes a click on an item of HorizontalTextListViewForPlayer to its item listener with the
 * stored position. The item becomes selected only if the listener returns true.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class PlayerItemClickListener implements android.view.View.OnClickListener {
	final HorizontalTextListViewForPlayer listView;
	final int position;
	PlayerItemClickListener(HorizontalTextListViewForPlayer listView, int position) {
		this.listView = listView;
		this.position = position;
	}

	public void onClick(View v) {
		if(listView.onItemClickListener != null) {
			if(listView.onItemClickListener.onItemClick(position)) {
				listView.setSelection(position);
			}
		}
	}
}
