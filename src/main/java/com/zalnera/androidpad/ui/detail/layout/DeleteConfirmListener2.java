/*
 * Main-thread handler for download request results: it always ends the progress wait, then, if the
 * fragment is still attached, toasts success when what is 1 and failure for any other value.
 */
package com.zalnera.androidpad.ui.detail.layout;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.zalnera.androidpad.R;

/** Results of download requests: what 1 queued, anything else refused; the wait ends. */
class DeleteConfirmListener2 extends Handler {

	private final DetailDownloadFragment fragment;

	DeleteConfirmListener2(DetailDownloadFragment fragment) {
		// Bound to the main looper, so the toast and the progress change run on the UI thread
		// whichever thread sends the message.
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Runs before the attach check, so the wait ends even for a detached fragment.
		fragment.hideProgress();
		if (!fragment.isAdded()) {
			return;
		}
		Toast.makeText(fragment.resolveContext(), msg.what == 1 ? R.string.download_added : R.string.download_failed,
				Toast.LENGTH_SHORT).show();
	}
}
