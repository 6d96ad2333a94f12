package com.zalnera.androidpad.ui.category;

import android.app.Activity;
import android.view.View;

/** Save was clicked: the items turned on or off are stored for the channel and the editor closes. */
class ChannelSaveListener implements View.OnClickListener {

	private final CategoryEditActivity activity;

	ChannelSaveListener(CategoryEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.selectionMap != null && !activity.selectionMap.isEmpty()) {
			activity.channelStore.saveRecommends(activity.channel.getId(), activity.selectionMap);
			activity.setResult(Activity.RESULT_OK);
		}
		activity.finish();
	}
}
