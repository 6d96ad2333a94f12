package com.zalnera.androidpad.ui.videoplayer.layout;

import com.zalnera.androidpad.layout.refreshlist.RefreshListener;

/** The comment list pulled down loads afresh; its end reached loads the next page. */
class RefreshCallback implements RefreshListener {

	private final PlayerCommentView view;

	RefreshCallback(PlayerCommentView view) {
		this.view = view;
	}

	@Override
	public void onRefresh() {
		view.reload();
	}

	@Override
	public void onLoadMore() {
		view.loadMore();
	}
}
