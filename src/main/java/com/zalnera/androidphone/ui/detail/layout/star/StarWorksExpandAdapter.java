/*
 * Feeds an expandable list with one group per entry in the owning StarWorksView's playInfos. Each
 * group holds exactly one child, a StarPlayItemView showing that group's whole channel list. Group
 * headers are StarIntroGroupTitle views set from each entry's type. Calling notifyDataSetChanged
 * refreshes the list and then expands every group on the owner's listView.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.zalnera.android.data.model.StarDetailInfo$StarChannel;

import java.util.ArrayList;

class StarWorksExpandAdapter extends BaseExpandableListAdapter {

    final StarWorksView worksView;
    
    StarWorksExpandAdapter(StarWorksView view) {
        this.worksView = view;
    }
    
    /**
     * childPosition is ignored because each group has a single child, and a null playInfos yields
     * null rather than an empty list.
     */
    public ArrayList<StarDetailInfo$StarChannel> getChannelListAt(int groupPosition, int childPosition) {
        return worksView.playInfos == null ? null : worksView.playInfos.get(groupPosition).getChannelList();
    }
    
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChannelListAt(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        StarPlayItemView item;
        if(convertView == null) {
            item = new StarPlayItemView(worksView.context);
        } else {
            item = (StarPlayItemView) convertView;
        }
        // Data is set on new and recycled rows alike, unlike the paged Seiyuu adapter, which uses
        // separate setters for the two cases.
        item.setData(getChannelListAt(groupPosition, childPosition));
        return item;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns a boxed 0 when there is no data, which keeps the Integer cast in getGroupView
        // valid.
        return worksView.playInfos == null ? 0 : worksView.playInfos.get(groupPosition).getType();
    }

    @Override
    public int getGroupCount() {
        return worksView.playInfos == null ? 0 : worksView.playInfos.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        StarIntroGroupTitle title;
        if(convertView == null) {
            title = new StarIntroGroupTitle(worksView.context);
        } else {
            title = (StarIntroGroupTitle) convertView;
        }
        title.setData((Integer) getGroup(groupPosition));
        return title;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
    
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Runs after the parent refresh, so every group appears expanded as soon as data arrives.
        for(int i = 0; i < getGroupCount(); i++) {
             worksView.listView.expandGroup(i);
        }
    }
}
