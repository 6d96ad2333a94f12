package com.zalnera.androidpad.ui.usercenter;

/** The message list was pulled down (it starts again from the first page) or scrolled to its end (next page). */
class RefreshListener implements com.zalnera.androidpad.layout.refreshlist.RefreshListener {

	private final MessageLayout layout;

	RefreshListener(MessageLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onRefresh() {
		layout.nextToken = "";
		layout.pages.clear();
		layout.loadPage();
	}

	@Override
	public void onLoadMore() {
		layout.loadPage();
	}
}
