/*
 * Share target that hands text to any app through the system chooser; it needs no account, so it
 * always reports itself bound.
 */
package com.zalnera.androidpad.ui.share.common;

import android.content.Context;
import android.content.Intent;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.share.ShareItem;

/** Any app on the device that takes shared text, picked in the system chooser. */
public class ShareProvider extends ShareItem {

	public ShareProvider(Context context) {
		super(context, "more");
	}

	@Override
	public String getName() {
		return context.getString(R.string.share_more);
	}

	@Override
	public int getIconResId() {
		return R.drawable.share_more;
	}

	@Override
	public boolean isBound() {
		return true;
	}

	@Override
	public boolean share(String text, String link) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		// When a link is given, it follows the text after one space.
		send.putExtra(Intent.EXTRA_TEXT, link == null ? text : text + " " + link);
		Intent chooser = Intent.createChooser(send, getName());
		// NEW_TASK lets the chooser start from a context that need not be an activity.
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
		return true;
	}
}
