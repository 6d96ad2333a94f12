/*
 * Opens the tapped link in any app that handles a view intent, taking the address from the clicked
 * view's own text.
 */
package com.zalnera.androidpad.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.androidpad.R;

/** The link of the "follow us" screen opens its page in a browser. */
class ConcernClickListener implements View.OnClickListener {

	private final ConcernOurActivity activity;

	ConcernClickListener(ConcernOurActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The clicked view must be a TextView; its text, with surrounding spaces trimmed, is
		// parsed as the URI.
		String url = ((TextView) v).getText().toString().trim();
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			// When no app can view the URI, the start throws and a toast is shown instead.
			Toast.makeText(activity, R.string.no_browser, Toast.LENGTH_SHORT).show();
		}
	}
}
