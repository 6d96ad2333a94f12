package com.zalnera.androidpad.ui.download;

import com.zalnera.androidpad.layout.HorizontalTextListView;

/** A page picked in the page bar: that page of episodes fills the grid. */
class PageSelectListener implements HorizontalTextListView.OnListItemClickListener {

	private final DownloadSelectView view;

	PageSelectListener(DownloadSelectView view) {
		this.view = view;
	}

	@Override
	public void onClick(int index) {
		if (view.adapter != null && index >= 0 && index < view.adapter.getPageCount()) {
			view.adapter.setCurrentPage(index);
			view.adapter.notifyDataSetChanged();
		}
	}
}
