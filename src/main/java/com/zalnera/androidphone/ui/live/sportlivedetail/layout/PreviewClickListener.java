/*
 * Opens the chat dialog from the message preview, creating it on the first click and keeping it on
 * the previewer for later clicks. At creation the mask height is set to the gap between the window
 * content frame and the app content view, for example 1920 − 1860 = 60 px.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;

import com.zalnera.androidpad.R;

class PreviewClickListener implements View.OnClickListener {

	final MessagePreviewer previewer;

	PreviewClickListener(MessagePreviewer previewer) {
		this.previewer = previewer;
	}

	@Override
	public void onClick(View v) {
		if (previewer.chatDialog == null) {
			previewer.chatDialog = new ChatDialog(previewer.context);
			View content = previewer.getRootView().findViewById(android.R.id.content);
			View appcontent = previewer.getRootView().findViewById(R.id.content);
			if (content != null && appcontent != null) {
				// If either view is missing, the mask keeps its layout height.
				int statusBarHeight = content.getMeasuredHeight() - appcontent.getMeasuredHeight();
				previewer.chatDialog.setContentHeight(statusBarHeight);
			}
		}

		previewer.chatDialog.show();
	}

}
