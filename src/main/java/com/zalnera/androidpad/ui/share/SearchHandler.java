/*
 * Main-thread handler for the mention screen's search. A new keyword resets paging and starts a
 * load, and a loaded page is appended unless a newer search has replaced its load task.
 */
package com.zalnera.androidpad.ui.share;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.zalnera.androidpad.R;

/** Message 1 starts a search for the text in obj; message 2 brings a loaded page. */
class SearchHandler extends Handler {

	private final ShareAtActivity activity;

	SearchHandler(ShareAtActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == 1) {
			activity.atState.keyword = (String) msg.obj;
			activity.atState.hasMore = true;
			// Clearing loadTask makes a page still loading for the old keyword fail the identity
			// check below.
			activity.loadTask = null;
			activity.refreshAdapter();
			activity.startLoading();
		} else if (msg.what == 2) {
			Object[] data = (Object[]) msg.obj;
			if (data[0] != activity.loadTask) {
				return; // a newer search replaced this load
			}
			activity.loadTask = null;
			activity.loadingView.setVisibility(View.GONE);
			ShareDataList page = (ShareDataList) data[1];
			// A null page means the load failed, so paging stops and the error text is shown when
			// the layout has it.
			if (page == null) {
				activity.atState.hasMore = false;
				TextView error = (TextView) activity.findViewById(R.id.error);
				if (error != null) {
					error.setVisibility(View.VISIBLE);
					error.setText(R.string.share_load_failed);
				}
			} else {
				activity.atState.append(page);
			}
			activity.refreshAdapter();
		}
	}
}
