/*
 * Turns a child click into a type id through the activity's static groups list and selects it. It
 * returns true so the list treats the click as handled.
 */
package com.zalnera.androidpad.ui.category.viprecom;

import android.view.View;
import android.widget.ExpandableListView;

import com.zalnera.android.data.model.TreeNode;
import com.zalnera.android.util.ChannelIdUtil;

/** A sub category of the tree was clicked: it is chosen. */
class ChildClickListener implements ExpandableListView.OnChildClickListener {

	private final VIPRecomMoreActivity activity;

	ChildClickListener(VIPRecomMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		TreeNode node = VIPRecomMoreActivity.groups.get(groupPosition).children.get(childPosition);
		// The node id is passed as a string to ChannelIdUtil.parseInt, which gives the int type
		// the activity selects.
		activity.selectType(ChannelIdUtil.parseInt(String.valueOf(node.getId())));
		return true;
	}
}
