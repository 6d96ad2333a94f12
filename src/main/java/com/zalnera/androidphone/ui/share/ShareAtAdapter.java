/*
 * Feeds an expandable list of group titles, each with a list of AtUserItem children, to a
 * ShareAtActivity. groups and children are parallel lists matched by index. Neither list is
 * assigned here, so both start null and read as empty. selectedItems holds checked users keyed by
 * the activity's shareTarget.entryKey, and each child row's checkbox shows whether its key is
 * present. Missing data gives null children, an empty title or a zero count instead of an
 * exception.
 */
package com.zalnera.androidphone.ui.share;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.HashMap;

class ShareAtAdapter extends BaseExpandableListAdapter {

    final ShareAtActivity activity;
    /**
     * Group titles; the entry at index i heads the child list children.get(i).
     */
    ArrayList<String> groups;
    ArrayList<ArrayList<AtUserItem>>children;
    /**
     * Keyed by activity.shareTarget.entryKey(item); this adapter only tests membership and never
     * adds or removes entries.
     */
    HashMap<String, AtUserItem> selectedItems = new HashMap<String, AtUserItem>();

    ShareAtAdapter(ShareAtActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns null when children is null or either index is past the end of its list.
     */
    public Object getChild(int groupPosition, int childPosition) {
        if (children != null && children.size() > groupPosition) {
            if (children.get(groupPosition).size() > childPosition) {
                return children.get(groupPosition).get(childPosition);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Every id is 0, which matches hasStableIds returning false.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // A new row is inflated and its views cached in a ChildViewHolder tag; a recycled row
        // reuses that tag, so both view ids must exist in the child layout.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.share_at_child_item, null);
            holder = new ChildViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.share_at_child_title);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.share_at_child_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        AtUserItem item = (AtUserItem) getChild(groupPosition, childPosition);
        // A null item leaves a recycled row showing the previous row's text and check state.
        if (item != null) {
            // Example: nickname "Ann" with userId "42" shows "Ann(42)"; with an empty userId it
            // shows just "Ann".
            holder.titleView.setText(TextUtils.isEmpty(item.userId) ? item.nickname : item.nickname + "(" + item.userId + ")");
            holder.checkBox.setChecked(selectedItems.containsKey(activity.shareTarget.entryKey(item)));
        }

        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        if (children != null && children.size() > groupPosition) {
            return children.get(groupPosition).size();
        } else {
            return 0;
        }
    }

    public Object getGroup(int groupPosition) {
        if (groups != null && groups.size() > groupPosition) {
            return groups.get(groupPosition);
        } else {
            // Returns an empty title instead of null, so the cast and setText in getGroupView
            // always get a string.
            return "";
        }
    }

    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    public long getGroupId(int groupPosition) {
        return 0;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // Uses the same inflate-or-reuse pattern as getChildView, with a GroupViewHolder tag.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.share_at_group_item, null);
            holder = new GroupViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.share_at_group_title);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        holder.titleView.setText((String) getGroup(groupPosition));

        return convertView;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public boolean hasStableIds() {
        return false;
    }
}
