package com.zalnera.androidpad.ui.category;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.data.qudian.QudianVideo;

/** A video of the catalog was clicked: it plays (after the network check). */
class ItemClickListener implements AdapterView.OnItemClickListener {

	private final QudianVideoListActivity activity;

	ItemClickListener(QudianVideoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof QudianVideo) {
			activity.checkAndPlay(null, (QudianVideo) item);
		}
	}
}
