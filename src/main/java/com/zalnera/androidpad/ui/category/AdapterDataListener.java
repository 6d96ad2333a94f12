package com.zalnera.androidpad.ui.category;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.androidpad.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidpad.ui.detail.ChannelDetailActivity;

/**
 * A channel of the list was clicked: the filter is saved and the channel opens, in the player or
 * (for categories shown in detail mode) on its detail page.
 */
class AdapterDataListener implements View.OnClickListener {

	private final CategoryListActivity activity;

	AdapterDataListener(CategoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!(v.getTag() instanceof CategoryViewHolder)) {
			return;
		}
		ChannelInfo2 channel = ((CategoryViewHolder) v.getTag()).channelInfo;
		if (channel == null) {
			return;
		}
		activity.reportSelection();
		Intent intent;
		if (!activity.detailMode) {
			intent = new Intent(activity, VideoPlayerFragmentActivity.class);
			intent.putExtra("videoPlayer_ChannelInfo", channel);
		} else {
			intent = new Intent(activity, ChannelDetailActivity.class);
			intent.putExtra("detail", channel);
		}
		intent.putExtra("view_from", 2);
		activity.startActivity(intent);
	}
}
