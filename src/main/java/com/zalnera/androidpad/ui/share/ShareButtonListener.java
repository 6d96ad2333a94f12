/*
 * Click listener for the More button that sends the intent's content extra as plain text through
 * the system chooser, then closes the share dialog.
 */
package com.zalnera.androidpad.ui.share;

import android.content.Intent;
import android.view.View;

/** "More": the text goes to any app in the system chooser. */
class ShareButtonListener implements View.OnClickListener {

	private final ShareDialogActivity activity;

	ShareButtonListener(ShareDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String text = activity.getIntent().getStringExtra("content");
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		// A missing extra is sent as an empty string.
		send.putExtra(Intent.EXTRA_TEXT, text == null ? "" : text);
		activity.startActivity(Intent.createChooser(send, activity.getString(com.zalnera.androidpad.R.string.share_more)));
		activity.finish();
	}
}
