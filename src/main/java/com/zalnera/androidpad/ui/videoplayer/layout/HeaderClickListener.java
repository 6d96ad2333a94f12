package com.zalnera.androidpad.ui.videoplayer.layout;

import android.view.View;

/** The comment panel's header: a tap loads the comments afresh. */
class HeaderClickListener implements View.OnClickListener {

	private final PlayerCommentView view;

	HeaderClickListener(PlayerCommentView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.reload();
	}
}
