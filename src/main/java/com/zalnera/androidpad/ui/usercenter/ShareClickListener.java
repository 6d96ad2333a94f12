/*
 * Builds a plain-text ACTION_SEND intent that carries the invitation string from resources, then
 * starts it inside a chooser whose title also comes from resources.
 */
package com.zalnera.androidpad.ui.usercenter;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidpad.R;

/** "Share" was clicked: the system's share sheet opens with the invitation text. */
class ShareClickListener implements View.OnClickListener {

	private final UserCreditPointActivity activity;

	ShareClickListener(UserCreditPointActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.credit_share_text));
		// createChooser shows the app picker each time, even when the user has set a default share
		// target.
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.credit_share_title)));
	}
}
