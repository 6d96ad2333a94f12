package com.zalnera.androidpad.ui.shortvideo;

import android.view.View;
import android.widget.ExpandableListView;

import com.zalnera.android.data.model.CategoryNode;

/** A group of the ShortVideo screen's tree shows its videos, and opens or closes. */
class ShortVideoGroupClickListener implements ExpandableListView.OnGroupClickListener {

	private final ShortVideoActivity activity;

	ShortVideoGroupClickListener(ShortVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		CategoryNode node = (CategoryNode) activity.treeItems.get(groupPosition);
		activity.selectGroup(node.getId());
		return false;
	}
}
