/*
 * Takes the load's outcome on the handler's thread. The pull-to-refresh stops whatever the result.
 */
package com.zalnera.androidpad.ui.watchaction;

import java.util.ArrayList;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalnera.android.data.model.ActionItem;
import com.zalnera.androidpad.R;

/** The events came: they replace the list; a failed load keeps it and says so. */
class ActionHandler extends Handler {

	static final int LOADED = 1;

	private final ActionActivity activity;

	ActionHandler(ActionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Once the screen is finishing, or for any other message, nothing is done, so a late reply
		// touches no views.
		if (activity.isFinishing() || msg.what != LOADED) {
			return;
		}
		activity.listView.stopRefresh();
		if (msg.obj == null) {
			Toast.makeText(activity, R.string.network_error_msg, Toast.LENGTH_SHORT).show();
		} else {
			activity.items.clear();
			activity.items.addAll((ArrayList<ActionItem>) msg.obj);
			activity.adapter.notifyDataSetChanged();
		}
		// Runs after either outcome, so the empty view matches the list as it now stands.
		activity.updateEmptyView();
	}
}
