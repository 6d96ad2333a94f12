/*
 * Adapter for a two-level expandable category tree. Groups are the TreeNode list it is given, and
 * each group's children list supplies that group's rows. Both levels inflate the same row layout.
 * Child rows get a selector background and a deeper left indent (70 px against 40 px for groups).
 * A row is shown as selected when its node id equals selectedId. getGroup and getChild return null
 * and every id is 0, so the adapter offers no stable ids.
 */
package com.zalnera.androidpad.ui.category.viprecom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zalnera.android.data.model.TreeNode;
import com.zalnera.androidpad.R;

import java.util.List;

/**
 * 展开的可收缩的分类树tree
 * 
 */
public class TreeAdapter extends BaseExpandableListAdapter {

	private final Context context;

	private final LayoutInflater inflater;

	private final List<? extends TreeNode> groups;

	/**
	 * Defaults to 0, so until it is set, any node whose id is 0 is drawn as selected. A new value
	 * only shows on rows bound after the change.
	 */
	private int selectedId;

	public TreeAdapter(Context context, List<? extends TreeNode> groups) {
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.groups = groups;
	}

	public int getSelectedId() {
		return selectedId;
	}

	public void setSelectedId(int selectedId) {
		this.selectedId = selectedId;
	}

	/**
	 * 设置树node是否被选中状态
	 */
	void setSubtreeSelected(View view, boolean selected) {
		// Sets the selected state on the view and on every descendant, recursing into nested
		// groups, so state-list drawables anywhere in the row follow the selection.
		view.setSelected(selected);

		if (view instanceof ViewGroup) {
			int m = ((ViewGroup) view).getChildCount();
			for (int i = 0; i < m; i++) {
				View childrenV = ((ViewGroup) view).getChildAt(i);
				childrenV.setSelected(selected);
				if (childrenV instanceof ViewGroup) {
					setSubtreeSelected(childrenV, selected);
				}
			}
		}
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

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ChildViewHolder holder = null;

		// Reuses a recycled row and its holder from the tag, and inflates the row only when none
		// is given.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.category_left_item, null);
			holder = new ChildViewHolder(this);
			holder.text = (TextView) convertView
					.findViewById(R.id.zone_classify_text);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		// Reads children without a null check. getChildrenCount reports 0 for a null list, so no
		// child rows are requested in that case.
		TreeNode treeNode = groups.get(groupPosition).children
				.get(childPosition);
		holder.text.setText(treeNode.getName());
		holder.text.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.category_menu_selector_third_list));
		// Padding is given in raw pixels, so the indent does not scale with screen density.
		holder.text.setPadding(70, 0, 0, 0);

		// selected
		boolean selected = (this.selectedId == treeNode.getId());
		setSubtreeSelected(holder.text, selected);

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A position outside 0..size-1 reports no children instead of throwing.
		if (groupPosition < 0 || groupPosition > groups.size() - 1) {
			return 0;
		}
		final List<TreeNode> children = groups.get(groupPosition).children;
		return children == null ? 0 : children.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		// A null group list reports no groups, so the list shows nothing.
		return groups == null ? 0 : groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		GroupViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.category_left_item, null);
			holder = new GroupViewHolder(this);
			holder.text = (TextView) convertView
					.findViewById(R.id.zone_classify_text);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		TreeNode treeNode = groups.get(groupPosition);
		holder.text.setText(treeNode.getName());
		// Group rows get no background of their own here, only the shallower 40 px indent.
		holder.text.setPadding(40, 0, 0, 0);

		// selected
		boolean selected = (this.selectedId == treeNode.getId());
		setSubtreeSelected(holder.text, selected);

		return convertView;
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
