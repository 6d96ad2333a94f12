/*
 * Opens the URL of the view's detail info in whatever app handles ACTION_VIEW; a missing detail or
 * an empty URL makes the click do nothing.
 */
package com.zalnera.androidpad.ui.detail.layout;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

/** The Douban mark opens the video's Douban page. */
class DetailClickListener implements View.OnClickListener {

	private final RecommonView view;
	private final View target;

	DetailClickListener(RecommonView view, View target) {
		this.view = view;
		this.target = target;
	}

	@Override
	public void onClick(View v) {
		String url = view.detailInfo == null ? null : view.detailInfo.getUrl();
		if (!TextUtils.isEmpty(url)) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// NEW_TASK lets the start work even when the clicked view's context is not an
			// activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			v.getContext().startActivity(intent);
		}
	}
}
