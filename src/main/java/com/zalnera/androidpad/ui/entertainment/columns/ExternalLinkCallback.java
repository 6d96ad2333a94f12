package com.zalnera.androidpad.ui.entertainment.columns;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.android.data.PlayHistoryManager;
import com.zalnera.android.data.record.PlayRecord;

/**
 * The mobile-network confirm of a programme played outside the app: agreed, its link opens and
 * the play is kept in the play history, as on other networks.
 */
class ExternalLinkCallback implements DialogInterface.OnClickListener {

	private final String url;
	private final Intent intent;
	private final Context context;
	private final PlayRecord record;

	ExternalLinkCallback(NewMyChannelDetailColumnsAdapter adapter, String url, Intent intent, Context context,
			PlayRecord record) {
		this.url = url;
		this.intent = intent;
		this.context = context;
		this.record = record;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which != DialogInterface.BUTTON_POSITIVE || TextUtils.isEmpty(url)) {
			return;
		}
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		context.startActivity(intent);
		PlayHistoryManager.getInstance(context.getApplicationContext()).add(record);
	}
}
