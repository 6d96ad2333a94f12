/*
 * Parses the string into a Uri, builds a PlayItem from it and sets the start position;
 * RenderPushAction sends that item to the controller for the chosen renderer.
 */
package com.zalnera.androidpad.ui.ms.dmc;

import android.net.Uri;

import com.zalnera.androidpad.ui.videoplayer.PlayItem;

/** Pushes a file or address, from position (seconds). */
class PushUriAction extends RenderPushAction {

	private final String uri;
	private final int position;

	PushUriAction(DMCRenderListPopup popup, String uri, int position) {
		super(popup);
		this.uri = uri;
		this.position = position;
	}

	@Override
	PlayItem buildItem() {
		PlayItem item = new PlayItem(Uri.parse(uri));
		item.position = position;
		return item;
	}
}
