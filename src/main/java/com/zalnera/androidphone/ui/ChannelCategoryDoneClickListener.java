/*
 * Returns the channel items to the caller with result code 2 and closes the screen, but only
 * outside drag mode; while editing, the click is ignored.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.view.View;

class ChannelCategoryDoneClickListener implements View.OnClickListener {
	
	final ChannelCategoryActivity activity;
	ChannelCategoryDoneClickListener(ChannelCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (!activity.enableDrag) {
			Intent intent = new Intent();
			intent.putExtra("extra_channel_category_items", activity.items);
			activity.setResult(2, intent);
			activity.finish();
		}
	}

}
