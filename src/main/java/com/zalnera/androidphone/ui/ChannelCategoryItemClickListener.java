/*
 * Outside drag mode, a tapped channel ends the screen with result code 1, returning the item list
 * under one extra and the tapped grid position under another. Taps while dragging is enabled are
 * ignored, so sorting never closes the screen.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.util.LogUtils;

class ChannelCategoryItemClickListener implements AdapterView.OnItemClickListener {
	
	final ChannelCategoryActivity activity;
	
	ChannelCategoryItemClickListener(ChannelCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		LogUtils.info("johnroe onItemClick()");
		if (!activity.enableDrag) {
			Module$DlistItem item = (Module$DlistItem) parent.getItemAtPosition(position);
			Intent intent = new Intent();
			intent.putExtra("extra_channel_category_items", activity.items);
			intent.putExtra("extra_channel_category_selected_item", position);
			activity.setResult(1, intent);
			activity.finish();
		}
	}

}
