package com.zalnera.androidpad.ui.category.viprecom;

import android.view.View;
import android.widget.ExpandableListView;

import com.zalnera.android.data.model.ChannelGroup;
import com.zalnera.android.util.ChannelIdUtil;

/** A category of the tree was clicked: one with sub categories opens or closes, any other is chosen. */
class GroupClickListener implements ExpandableListView.OnGroupClickListener {

	private final VIPRecomMoreActivity activity;

	GroupClickListener(VIPRecomMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		ChannelGroup group = VIPRecomMoreActivity.groups.get(groupPosition);
		if (group.children != null && !group.children.isEmpty()) {
			return false;
		}
		activity.selectType(ChannelIdUtil.parseInt(String.valueOf(group.getId())));
		return true;
	}
}
