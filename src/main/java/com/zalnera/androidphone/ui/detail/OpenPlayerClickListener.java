/*
 * Forwards a dialog click to the activity's startCategoryWeb with the stored channel, tracker and
 * intent.
 */
package com.zalnera.androidphone.ui.detail;

import android.content.DialogInterface;
import android.content.Intent;

import com.zalnera.android.data.dac.DacPlayEvent;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.Video;

class OpenPlayerClickListener implements DialogInterface.OnClickListener {
	final VodDetailActivity activity;
	final Video video;
	final Intent intent;
	final ChannelDetailInfo info;
	final DacPlayEvent tracker;

	OpenPlayerClickListener(VodDetailActivity activity,
			ChannelDetailInfo info, DacPlayEvent tracker, Intent intent,
			Video video) {
		this.activity = activity;
		this.info = info;
		this.tracker = tracker;
		this.intent = intent;
		this.video = video;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A null video passes an empty url rather than null, so startCategoryWeb always receives a
		// string.
		activity.startCategoryWeb(
				info, tracker, intent, video != null ? video.url : "");
	}
}
