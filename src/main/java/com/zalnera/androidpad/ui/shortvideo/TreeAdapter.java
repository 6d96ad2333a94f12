/*
 * Feeds a two-level category tree to an ExpandableListView: each entry of groups is a
 * CategoryNode, and its children list gives the rows under it. It keeps the caller's list, so the
 * owning activity fills or clears that list and then calls notifyDataSetChanged. Every group and
 * child row compares its node id with selectedId and sets the selected state on the whole row, so
 * the rows whose id matches are highlighted.
 */
package com.zalnera.androidpad.ui.shortvideo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.model.CategoryNode;
import com.zalnera.androidpad.R;

import java.util.List;

public class TreeAdapter extends BaseExpandableListAdapter {
	/**
	 * The same list object the activity passed in, not a copy; getGroupCount treats null as empty.
	 */
	private final List groups;

	/**
	 * Id of the highlighted node; 0 until it is set, and ShortVideoActivity passes -1 when a
	 * top-level group is chosen there.
	 */
	private int selectedId;

	private final Context context;
	private final LayoutInflater inflater;

	public TreeAdapter(Context context, List data) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.groups = data;
	}

	public int getSelectedId() {
		return selectedId;
	}

	public void setSelectedId(int id) {
		this.selectedId = id;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	/**
	 * Binds one sub-category row; it relies on the framework asking only for positions below
	 * getChildrenCount, which is 0 when the group's children list is null.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View theView = convertView;
		TreeChildHolder holder = null;

		if (theView == null) {
			theView = inflater.inflate(R.layout.shortvideo_tree_child, null);

			holder = new TreeChildHolder(this);
			holder.container = theView.findViewById(R.id.shortVideoTreeChild);
			holder.title = (TextView) theView.findViewById(R.id.shortVideoTreeChildTitle);
			holder.icon = (ImageView) theView.findViewById(R.id.shortVideoTreeChildIcon);
			theView.setTag(holder);
		} else {
			holder = (TreeChildHolder) theView.getTag();
		}

		CategoryNode parentNode = (CategoryNode) groups.get(groupPosition);
		CategoryNode item = (CategoryNode) parentNode.children.get(childPosition);

		holder.title.setText(item.getTitle());

		// Child rows never show an icon; INVISIBLE rather than GONE keeps the icon's space in the
		// layout.
		holder.icon.setVisibility(View.INVISIBLE);
		boolean selected = (selectedId == item.getId());
		ShortVideoActivity.setSelectedRecursive(holder.container, selected);

		return theView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Out-of-range positions give 0 instead of throwing. Example: with 3 groups, positions -1
		// and 3 both return 0.
		if ((groupPosition < 0) || (groupPosition > groups.size() - 1))
			return 0;
		CategoryNode parent = (CategoryNode) groups.get(groupPosition);
		return (parent.children == null) ? 0 : parent.children.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return (groups == null) ? 0 : groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	/**
	 * Binds a group row: its title, an expand indicator when it has children, and its selection
	 * state.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View theView = convertView;
		TreeGroupHolder holder = null;

		if (theView == null) {
			theView = inflater.inflate(R.layout.shortvideo_tree_group, null);

			holder = new TreeGroupHolder(this);
			holder.container = theView.findViewById(R.id.shortVideoTreeGroup);
			holder.title = (TextView) theView.findViewById(R.id.shortVideoTreeGroupTitle);
			holder.icon = (ImageView) theView.findViewById(R.id.shortVideoTreeGroupIcon);

			theView.setTag(holder);
		} else {
			holder = (TreeGroupHolder) theView.getTag();
		}

		CategoryNode item = (CategoryNode) groups.get(groupPosition);

		holder.title.setText(item.getTitle());

		int childCount = getChildrenCount(groupPosition);


		// Groups with children show an expand/collapse indicator.
		if (childCount > 0) {
			holder.icon.setVisibility(View.VISIBLE);
			// The drawable follows isExpanded, so the icon changes as the group opens or closes.
			holder.icon.setImageResource(isExpanded ? R.drawable.h_act : R.drawable.h_no_act);
		} else
			holder.icon.setVisibility(View.INVISIBLE);
		// Group rows compare against the same selectedId as child rows, so a group and a child
		// with equal ids would both show as selected.
		boolean selected = (selectedId == item.getId());
		ShortVideoActivity.setSelectedRecursive(holder.container, selected);

		return theView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
