/*
 * Builds a plain-text send intent carrying the title of the video now in the controller's view,
 * and opens the system app chooser from the controller's context.
 */
package com.zalnera.androidpad.layout;

import android.content.Intent;
import android.view.View;

/** Shares the title of what plays through the apps that take text. */
class ShareClickListener implements View.OnClickListener {

	private final VideoPlayerController controller;

	ShareClickListener(VideoPlayerController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		ChannelVideoView view = controller.getVideoView();
		String title = view == null ? null : view.getTitle();
		// With no video view, or a null or empty title, the tap does nothing.
		if (title == null || title.length() == 0) {
			return;
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, title);
		Intent chooser = Intent.createChooser(send, title);
		// NEW_TASK lets startActivity work even when the controller's context is not an Activity.
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		controller.getContext().startActivity(chooser);
	}
}
