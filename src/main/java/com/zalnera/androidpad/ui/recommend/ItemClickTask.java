/*
 * Dialog button handler that opens the item's link url with ACTION_VIEW through the adapter's
 * context, for any button; a failure to parse or start it is logged rather than thrown.
 */
package com.zalnera.androidpad.ui.recommend;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.util.Logger;

/** Confirmed on a mobile network: the item's outside link opens. */
class ItemClickTask implements DialogInterface.OnClickListener {

	private final CmsRecommendAdapter adapter;

	private final ChannelInfo2 item;

	ItemClickTask(CmsRecommendAdapter adapter, ChannelInfo2 item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// An ActivityNotFoundException, when no app handles the link, is caught below and only
			// logged.
			adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLinkUrl())));
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
	}
}
