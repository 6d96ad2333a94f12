/*
 * Turns a child click into the CategoryNode under the activity's treeItems and passes that node's
 * id to selectChild.
 */
package com.zalnera.androidpad.ui.shortvideo;

import android.view.View;
import android.widget.ExpandableListView;

import com.zalnera.android.data.model.CategoryNode;

/** A sub-category of the ShortVideo screen's tree shows its videos. */
class ShortVideoChildClickListener implements ExpandableListView.OnChildClickListener {

	private final ShortVideoActivity activity;

	ShortVideoChildClickListener(ShortVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// Positions index treeItems directly, so it must hold the groups in the tree's order.
		CategoryNode group = (CategoryNode) activity.treeItems.get(groupPosition);
		CategoryNode child = (CategoryNode) group.children.get(childPosition);
		activity.selectChild(child.getId());
		// True marks the click as handled.
		return true;
	}
}
