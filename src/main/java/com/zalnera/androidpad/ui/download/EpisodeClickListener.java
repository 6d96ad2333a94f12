/*
 * Handler on the main looper that receives a download request's outcome. It first hides the
 * fragment's progress. Then, if the fragment still has an activity, it shows download_added when
 * what is 1 and download_failed for any other value.
 */
package com.zalnera.androidpad.ui.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.zalnera.androidpad.R;

/** A download request's result: what 1 queued, anything else refused; the wait ends. */
class EpisodeClickListener extends Handler {

	private final DownloadFragment fragment;

	EpisodeClickListener(DownloadFragment fragment) {
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.hideProgress();
		if (fragment.getActivity() == null) {
			return;
		}
		Toast.makeText(fragment.getActivity(), msg.what == 1 ? R.string.download_added : R.string.download_failed,
				Toast.LENGTH_SHORT).show();
	}
}
