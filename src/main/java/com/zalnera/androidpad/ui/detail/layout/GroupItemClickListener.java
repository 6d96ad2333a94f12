/*
 * Opens the URL of the group post bound to the holder. The item is read at click time, so a reused
 * row opens its current post, and a null item or empty URL does nothing.
 */
package com.zalnera.androidpad.ui.detail.layout;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

/** A Douban group post opens on its page. */
class GroupItemClickListener implements View.OnClickListener {

	private final RecommonView view;
	private final DoubanViewHolder target;

	GroupItemClickListener(RecommonView view, DoubanViewHolder target) {
		this.view = view;
		this.target = target;
	}

	@Override
	public void onClick(View v) {
		String url = target.item == null ? null : target.item.url;
		if (!TextUtils.isEmpty(url)) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// NEW_TASK lets the start work even when the clicked view's context is not an
			// activity.
			v.getContext().startActivity(intent);
		}
	}
}
