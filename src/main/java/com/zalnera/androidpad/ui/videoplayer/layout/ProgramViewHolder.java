package com.zalnera.androidpad.ui.videoplayer.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.zalnera.androidpad.ui.detail.layout.Comment;
import com.zalnera.androidpad.ui.detail.layout.CommentItemView;

import java.util.List;

/**
 * The comment panel's rows: one a comment thread (a comment with the comments it replies to),
 * shown by a CommentItemView in the panel's theme (the player's dark one for order 0); replies
 * are part of the row, so groups have no children.
 */
class ProgramViewHolder extends BaseExpandableListAdapter {

	private final PlayerCommentView view;

	ProgramViewHolder(PlayerCommentView view) {
		this.view = view;
	}

	@Override
	public int getGroupCount() {
		return view.commentGroups == null ? 0 : view.commentGroups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 0;
	}

	@Override
	public List<Comment> getGroup(int groupPosition) {
		return view.commentGroups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		CommentItemView row = new CommentItemView(view.getContext(), true, view.sortOrder == 0 ? 0 : 1);
		row.setCallback(view.dataCallback);
		row.bindReplies(getGroup(groupPosition));
		return row;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		return null;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
