/*
 * Answers a custom dialog that offers an external browser. Cancelling opens the in-app web view,
 * and confirming launches a view intent for a fixed installer download url.
 */
package com.zalnera.androidphone.ui.detail;

import android.content.Intent;
import android.net.Uri;

import com.zalnera.android.data.dac.DacPlayEvent;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.layout.SimpleDialog;

class QqBrowserDialogListener implements
		SimpleDialog.OnCustomDialogListener {
	final VodDetailActivity activity;
	final ChannelDetailInfo info;
	final Video video;
	final Intent intent;
	final DacPlayEvent tracker;

	QqBrowserDialogListener(VodDetailActivity activity,
			ChannelDetailInfo info, Video video, Intent intent,
			DacPlayEvent tracker) {
		this.activity = activity;
		this.info = info;
		this.video = video;
		this.intent = intent;
		this.tracker = tracker;
	}

	@Override
	public void onCancel() {
		activity.startVirtualWeb(info, video, intent, tracker);
	}

	@Override
	public void onConfirm() {
		try {
			// A new local intent is built here, shadowing the field, so the caller's intent stays
			// untouched for the cancel path.
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri
					.parse("http://soft.imtt.qq.com/browser/channel/liberty_spread/80/448/qqbrowser_6.0.0.1550_21400.apk"));
			// If no app can handle the view intent, startActivity throws and the error is only
			// logged.
			activity.startActivity(intent);
		} catch (Exception e) {
			LogUtils.error("open qq browser fail");
		}
	}
}
