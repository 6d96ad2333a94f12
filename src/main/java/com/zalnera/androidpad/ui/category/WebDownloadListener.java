/*
 * Hands a download started in the WebView to whichever app handles an ACTION_VIEW intent for its
 * URL.
 */
package com.zalnera.androidpad.ui.category;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.zalnera.android.util.Logger;

/** A link of the web category is a file: the system's browser downloads it. */
class WebDownloadListener implements DownloadListener {

	private final CategoryWebActivity activity;

	WebDownloadListener(CategoryWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			Logger.error(e.toString(), e);
		}
	}
}
