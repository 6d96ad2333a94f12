package com.zalnera.androidpad.ui.videoplayer.layout;

import android.text.TextUtils;

import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.utils.qudian.PlayLinkGeterAsync;

/**
 * The other source's page gave its stream's address (or none): the view plays it, or shows the
 * error.
 */
class PlayLinkListener implements PlayLinkGeterAsync.OnGetPlayLinkListener {

	private final ChannelVideoView view;

	PlayLinkListener(ChannelVideoView view) {
		this.view = view;
	}

	@Override
	public void onGetPlayLink(String link) {
		Logger.debug("play link: " + link);
		if (TextUtils.isEmpty(link)) {
			if (view.adController != null) {
				view.adController.showError();
			}
			return;
		}
		if (view.dacHelper != null) {
			view.dacHelper.playType = "0";
		}
		view.playUri(link);
	}
}
