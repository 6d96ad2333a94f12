/*
 * Applies a finished rank load on the main thread. Only the task the activity holds as loadTask,
 * and not cancelled, is used; a truncating load replaces the list and scrolls to the top, any
 * other appends, and a null result shows a network error toast.
 */
package com.zalnera.androidpad.ui.rank;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalnera.androidpad.R;

/** A ranking came: it is shown (a failed load says so) and the loading view goes. */
class RankHandler extends Handler {

	static final int RANK_LOADED = 1;

	private final RankActivity activity;

	RankHandler(RankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Comparing with activity.loadTask drops the message of any task that is no longer the
		// current one.
		if (activity.isFinishing() || msg.what != RANK_LOADED || msg.obj != activity.loadTask) {
			return;
		}
		RankLoadTask task = (RankLoadTask) msg.obj;
		if (task.isCancelled()) {
			return;
		}
		activity.findViewById(R.id.loadingView).setVisibility(View.GONE);
		// The old rows go even when this load failed, so a failed truncating load leaves the list
		// empty.
		if (task.truncate) {
			activity.rankItems.clear();
		}
		if (task.result == null) {
			Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
		} else {
			activity.rankItems.addAll(task.result);
		}
		activity.adapter.notifyDataSetChanged();
		if (task.truncate) {
			activity.listView.setSelection(0);
		}
		activity.onLoadFinished();
	}
}
