/*
 * Opens the full list of more channels for the fragment's detail, passing its vid as the "cid"
 * extra.
 */
package com.zalnera.androidpad.ui.detail.layout;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidpad.ui.detail.MoreChannelActivity;

/** "More" of the related channels opens their whole list. */
class DateClickListener implements View.OnClickListener {

	private final DetailSelectFragment fragment;

	DateClickListener(DetailSelectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The vid comes from the detail data, so a click before that data has loaded does nothing.
		if (fragment.detailData == null) {
			return;
		}
		Intent intent = new Intent(fragment.resolveContext(), MoreChannelActivity.class);
		intent.putExtra("cid", String.valueOf(fragment.detailData.getVid()));
		fragment.startActivity(intent);
	}
}
