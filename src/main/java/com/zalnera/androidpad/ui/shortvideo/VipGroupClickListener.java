package com.zalnera.androidpad.ui.shortvideo;

import android.view.View;
import android.widget.ExpandableListView;

import com.zalnera.android.data.model.CategoryNode;

/** A group of the VIP screen's tree shows its videos, and opens or closes. */
class VipGroupClickListener implements ExpandableListView.OnGroupClickListener {

	private final VIPActivity activity;

	VipGroupClickListener(VIPActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		CategoryNode node = (CategoryNode) VIPActivity.allVideos.get(groupPosition);
		activity.selectGroup(node.getId());
		return false;
	}
}
