/*
 * Bound to the main looper, so load threads can send from any thread. Each message first hides the
 * loading view, then either shows the list and refreshes its adapter or shows an error toast.
 */
package com.zalnera.androidpad.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalnera.androidpad.R;

/** The rank screen's load reports here: 0 no network, 1 the list is in, 2 it could not be had. */
class RankHandler extends Handler {

	static final int NO_NETWORK = 0;
	static final int LOADED = 1;
	static final int FAILED = 2;

	private final RankActivity activity;

	RankHandler(RankActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		RankActivity a = activity;
		// Messages that arrive once the screen is finishing are ignored, and the loading view is
		// left as it is.
		if (a.isFinishing()) {
			return;
		}
		a.loadingView.setVisibility(View.GONE);
		switch (msg.what) {
		case LOADED:
			a.listView.setVisibility(View.VISIBLE);
			a.adapter.notifyDataSetChanged();
			break;
		case NO_NETWORK:
			Toast.makeText(a, R.string.error_net_null, Toast.LENGTH_SHORT).show();
			break;
		// FAILED and any unknown code both show the generic network error toast.
		default:
			Toast.makeText(a, R.string.network_error, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
