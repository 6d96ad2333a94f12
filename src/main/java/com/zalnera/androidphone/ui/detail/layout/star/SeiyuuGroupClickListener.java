/*
 * Consumes every group tap in the seiyuu list by returning true, so ExpandableListView never runs
 * its default expand or collapse on click.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.view.View;
import android.widget.ExpandableListView;

class SeiyuuGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final SeiyuuPlayView playView;

	SeiyuuGroupClickListener(SeiyuuPlayView playView) {
		this.playView = playView;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		return true;
	}
}
