/*
 * Dialog button handler that opens the item's link with ACTION_VIEW whichever button was pressed;
 * any exception, such as no app handling the link, is logged rather than thrown.
 */
package com.zalnera.androidpad.ui.recommend;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zalnera.android.data.model.RecommendItem;
import com.zalnera.android.util.Logger;

/** Once the statistics check let it through, the cover's link opens in a browser. */
class CoverOpenCallback implements DialogInterface.OnClickListener {

	private final RecommendItem item;

	private final Context context;

	CoverOpenCallback(RecommendItem item, Context context) {
		this.item = item;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink()));
			// NEW_TASK is needed because the stored context may not be an activity, and starting
			// an activity from a context that is not one requires this flag.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
	}
}
