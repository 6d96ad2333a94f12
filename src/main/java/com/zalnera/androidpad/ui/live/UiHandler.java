/*
 * Runs on the main looper and applies load results to LiveSportActivity. MSG_PROGRAMS adds the
 * unexpired, filtered programmes and refreshes the expandable list, and MSG_CHANNELS adds channel
 * programmes. Any other code shows the error area. Messages that arrive after the activity starts
 * finishing are dropped.
 */
package com.zalnera.androidpad.ui.live;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.zalnera.android.data.model.ChannelProgram;
import com.zalnera.android.data.model.program.ProgramItem;

import java.util.ArrayList;

/**
 * Takes the sports screen's loads into its lists: 1 a page of programmes (obj), 2 the channel
 * programmes, 3 a failed load (the error area shows).
 */
class UiHandler extends Handler {

	static final int MSG_PROGRAMS = 1;
	static final int MSG_CHANNELS = 2;
	static final int MSG_FAILED = 3;

	private final LiveSportActivity activity;

	UiHandler(LiveSportActivity activity) {
		// The main looper lets background tasks post here while the handler still changes views.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case MSG_PROGRAMS:
			activity.programs.addAll(activity.filterPrograms(
					LiveSportActivity.removeExpired((ArrayList<ProgramItem>) msg.obj)));
			// The adapter is created only on the first programme message; later messages reuse it.
			if (activity.adapter == null) {
				activity.adapter = new LiveCenterAdapter2(activity, activity.programs);
				activity.listView.setAdapter(activity.adapter);
			}
			activity.adapter.setGroups(activity.groups);
			// Every group is expanded after each load, so new groups appear open.
			for (int i = 0; i < activity.adapter.getGroupCount(); i++) {
				activity.listView.expandGroup(i);
			}
			activity.errorArea.setVisibility(View.GONE);
			break;
		case MSG_CHANNELS:
			activity.channelPrograms.addAll((ArrayList<ChannelProgram>) msg.obj);
			break;
		// MSG_FAILED and any unknown code both end up here.
		default:
			activity.errorArea.setVisibility(View.VISIBLE);
			break;
		}
	}
}
