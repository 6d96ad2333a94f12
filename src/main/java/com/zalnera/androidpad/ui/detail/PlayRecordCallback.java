/*
 * Dialog button handler that holds what it needs to open the video's page. Only the positive
 * button calls openCategoryWeb, with the record, the intent and the video URL; other buttons do
 * nothing.
 */
package com.zalnera.androidpad.ui.detail;

import android.content.DialogInterface;
import android.content.Intent;

import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.data.history.PlayRecord;

/** Confirmed on a mobile network: the video's web page opens in the app. */
class PlayRecordCallback implements DialogInterface.OnClickListener {

	private final ChannelDetailActivity activity;
	private final PlayRecord record;
	private final Intent intent;
	private final VideoInfo video;

	PlayRecordCallback(ChannelDetailActivity activity, PlayRecord record, Intent intent, VideoInfo video) {
		this.activity = activity;
		this.record = record;
		this.intent = intent;
		this.video = video;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			// video.url is read at click time, not when the dialog was built.
			activity.openCategoryWeb(record, intent, video.url);
		}
	}
}
