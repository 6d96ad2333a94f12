/*
 * Feeds an expandable list with at most one group, present only while the owning SeiyuuPlayView
 * has playInfo, whose children are pages of three channels from that info's channel list.
 * getChildrenCount and getChannelPage use the same page size, so each child position maps to one
 * slice. Each child view is a SeiyuuPlayItemView given that slice, and the group header is a
 * StarIntroGroupTitle set from the info's type. Calling notifyDataSetChanged refreshes the list
 * and then expands every group on the owner's listView.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.zalnera.android.data.model.StarDetailInfo;

import java.util.ArrayList;
import com.zalnera.android.data.model.StarDetailInfo$StarChannel;

class SeiyuuPlayExpandAdapter extends BaseExpandableListAdapter {
    
    final SeiyuuPlayView playView;
    
    SeiyuuPlayExpandAdapter(SeiyuuPlayView view) {
        this.playView = view;
    }
    
    /**
     * Returns a copy of the slice from childPosition*3 up to the smaller of (childPosition+1)*3
     * and the list size. With 7 channels, child 1 gets indices 3 to 5 and child 2 gets index 6
     * only. A position past the end gets an empty list, and groupPosition is ignored.
     */
    public ArrayList<StarDetailInfo$StarChannel> getChannelPage(int groupPosition, int childPosition) {
        int pageSize = 3;
        int total = playView.playInfo.getChannelList().size();
        ArrayList<StarDetailInfo$StarChannel> channels = new ArrayList<StarDetailInfo$StarChannel>();
        if(childPosition * pageSize < total) {
            if((childPosition + 1) * pageSize < total) {
                channels = new ArrayList<StarDetailInfo$StarChannel>(playView.playInfo.getChannelList().subList(childPosition * pageSize, (childPosition + 1) * pageSize));
            } else {
                channels = new ArrayList<StarDetailInfo$StarChannel>(playView.playInfo.getChannelList().subList(childPosition * pageSize, total));
            }
        }
        return channels;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChannelPage(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        SeiyuuPlayItemView item;
        // A fresh row gets its page through setData, while a recycled row gets the same page
        // through bindChannels.
        if(convertView == null) {
            item = new SeiyuuPlayItemView(playView.context);
            item.setData(getChannelPage(groupPosition, childPosition));
        } else {
            item = (SeiyuuPlayItemView) convertView;
            item.bindChannels(getChannelPage(groupPosition, childPosition));
        }
        return item;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int pageSize = 3;
        int pageCount = 0;
        if(playView.playInfo != null && playView.playInfo.getChannelList() != null) {
            int channelCount = playView.playInfo.getChannelList().size();
            // Ceiling division: 7 channels give 7/3 = 2 with remainder 1, so 3 pages; 6 channels
            // give exactly 2; a null info or list gives 0.
            pageCount = channelCount % pageSize == 0 ? channelCount / pageSize : channelCount / pageSize + 1;
        }
        return pageCount;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return playView.playInfo == null ? 0 : playView.playInfo.getType();
    }

    @Override
    public int getGroupCount() {
        return playView.playInfo == null ? 0 : 1;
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
            title = new StarIntroGroupTitle(playView.context);
        } else {
            title = (StarIntroGroupTitle) convertView;
        }
        // getGroup yields a boxed Integer, 0 when there is no info, which this cast relies on.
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
        // Expanding after the parent refresh keeps the single page group open whenever new data
        // arrives.
        for(int i = 0; i < getGroupCount(); i++) {
            playView.listView.expandGroup(i);
       }
    }
}
