package com.zalnera.androidpad.ui.download;

import android.view.View;
import android.widget.AdapterView;

/** A picture tapped in the grid opens in the viewer. */
class GridItemClickListener implements AdapterView.OnItemClickListener {

	private final LocalResourcePictureFragment fragment;

	GridItemClickListener(LocalResourcePictureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.openPictureAt(position);
	}
}
