/*
 * Feeds the mention picker's expandable list. groupTitles and groupItems are parallel lists
 * indexed by group and are filled by ShareAtActivity. selected maps a share-target user key to the
 * chosen friend. Each child row shows the target's formatted name and a checkbox that mirrors that
 * friend's membership in selected.
 */
package com.zalnera.androidpad.ui.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Groups of people to mention (recent, found); a row is ticked when its person is selected. */
class AtAdapter extends BaseExpandableListAdapter {

	private final ShareAtActivity activity;
	/**
	 * The group count comes from this list. A title with no matching entry in groupItems shows as
	 * an empty group, because the child lookups check the index.
	 */
	ArrayList<String> groupTitles = new ArrayList<String>();
	ArrayList<List<ShareFriend>> groupItems = new ArrayList<List<ShareFriend>>();
	/**
	 * Keyed by shareTarget.userKey, so a friend who appears in both the recent and the found group
	 * is ticked in both rows.
	 */
	final HashMap<String, ShareFriend> selected = new HashMap<String, ShareFriend>();

	AtAdapter(ShareAtActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getGroupCount() {
		return groupTitles.size();
	}

	@Override
	public int getChildrenCount(int group) {
		return group < groupItems.size() ? groupItems.get(group).size() : 0;
	}

	@Override
	public Object getGroup(int group) {
		return groupTitles.get(group);
	}

	@Override
	public Object getChild(int group, int position) {
		// Positions outside a group's list return null rather than throwing.
		if (group >= groupItems.size() || position >= groupItems.get(group).size()) {
			return null;
		}
		return groupItems.get(group).get(position);
	}

	@Override
	public long getGroupId(int group) {
		return group;
	}

	@Override
	public long getChildId(int group, int position) {
		// Child ids are only positions within a group, which is why hasStableIds reports false.
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int group, boolean expanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.share_at_group, parent, false);
		}
		((TextView) convertView.findViewById(R.id.share_at_group_title)).setText(groupTitles.get(group));
		return convertView;
	}

	@Override
	public View getChildView(int group, int position, boolean last, View convertView, ViewGroup parent) {
		// Recycled rows are reused, and both the name and the check are set on every call, so a
		// reused row never keeps a previous friend's state.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.share_at_item, parent, false);
		}
		ShareFriend friend = (ShareFriend) getChild(group, position);
		((TextView) convertView.findViewById(R.id.share_at_item_name)).setText(activity.shareTarget.formatName(friend));
		((CheckBox) convertView.findViewById(R.id.share_at_item_check))
				.setChecked(selected.containsKey(activity.shareTarget.userKey(friend)));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int group, int position) {
		// Every people row is selectable, so child clicks reach the list's click listener.
		return true;
	}
}
