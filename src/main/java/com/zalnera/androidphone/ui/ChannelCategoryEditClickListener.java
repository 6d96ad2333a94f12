/*
 * Switches the channel screen between browsing and drag-to-sort mode, updating the title, button
 * text, tip and side views.
 */
package com.zalnera.androidphone.ui;

import android.os.Build;
import android.view.View;

import com.zalnera.androidpad.R;

class ChannelCategoryEditClickListener implements View.OnClickListener {
	
	final ChannelCategoryActivity activity;
	ChannelCategoryEditClickListener(ChannelCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The branch uses the mode before the flip: true means editing is ending, so the new order
		// is saved and the back and hot views return.
		if (activity.enableDrag) {
			activity.backView.setVisibility(View.VISIBLE);
			activity.titleBar.setText(R.string.channel_category_title_all);
			activity.editView.setText(activity.getString(R.string.channel_category_edit_manage));
			activity.tipView.setText(activity.getString(R.string.channel_category_tip_enter));
			activity.saveChannels();
			if (activity.hotView != null) activity.hotView.setVisibility(View.VISIBLE);
		}
		else {
			activity.backView.setVisibility(View.INVISIBLE);
			activity.titleBar.setText(R.string.channel_category_title_manage);
			activity.editView.setText(activity.getString(R.string.channel_category_edit_finish));
			activity.tipView.setText(activity.getString(R.string.channel_category_tip_sort));
			if (activity.hotView != null) {
				// Entering edit mode, the hot view is INVISIBLE on API 15 and below, keeping its
				// space, and GONE on newer releases.
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
					activity.hotView.setVisibility(View.INVISIBLE);
				} else {
					activity.hotView.setVisibility(View.GONE);
				}
			}
		}
		// The flag must flip before notifyDataSetChanged, because the grid adapter reads
		// enableDrag to draw locked cells.
		activity.enableDrag = !activity.enableDrag;
		activity.dragGridView.setEdit(activity.enableDrag);
		activity.adapter.notifyDataSetChanged();
	}

}
