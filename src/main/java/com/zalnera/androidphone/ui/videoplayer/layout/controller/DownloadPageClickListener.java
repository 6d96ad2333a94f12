/*
 * Opens the cached-downloads page through PageLinkRouter as a native link, then closes the
 * selection panel by clicking its close button.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.content.Context;
import android.view.View;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.utils.PageLinkRouter;
import com.zalnera.android.data.model.category.Module$DlistItem;

class DownloadPageClickListener implements View.OnClickListener {
	final PlayerSelectPanel panel;
	final Context context;

	DownloadPageClickListener(PlayerSelectPanel panel, Context context) {
		this.panel = panel;
		this.context = context;
	}

	@Override
	public void onClick(final View v) {
		final Module$DlistItem item = new Module$DlistItem();
		item.target = "native";
		item.link = "pptv://page/cache/cached";
		PageLinkRouter.handleNativeItem(context, item, 26);
		// Clicking the close button runs the listener buildPanel attached to it, so closing takes
		// the same path as a user tap.
		panel.playerView.findViewById(R.id.close).performClick();
	}
}
