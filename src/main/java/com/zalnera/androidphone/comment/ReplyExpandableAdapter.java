/*
 * Expandable-list adapter for the all-replies panel with at most one group: the parent comment as
 * the header and its replies as children. It holds no data itself and reads replys, currentModel
 * and loaded from DramaAllReplysView on each call, so changes there show after a data-set refresh.
 */
package com.zalnera.androidphone.comment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.zalnera.android.data.commentsv3.model.FeedBeanModel;

class ReplyExpandableAdapter extends BaseExpandableListAdapter {
    final DramaAllReplysView replysView;

    ReplyExpandableAdapter(DramaAllReplysView view) {
        replysView = view;
    }

    /**
     * Item and id lookups return null or 0; rows are built from the replies view's fields in
     * getChildView and getGroupView instead.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        // groupPosition is ignored when indexing replies, which holds because there is at most one
        // group. The last flag is true only for the final child, e.g. childPosition 4 with 5
        // replies.
        FeedBeanModel model = replysView.replys.get(childPosition);
        DramaCommentChildItemView view;
        // A recycled view is reused and rebound; the cast relies on every child view coming from
        // this method.
        if (convertView == null) {
            view = new DramaCommentChildItemView(replysView.context, replysView.listener);
        } else {
            view = (DramaCommentChildItemView) convertView;
        }
        view.bindComment(model, replysView.currentModel, -1, childPosition == getChildrenCount(groupPosition) - 1);
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return replysView.replys == null ? 0 : replysView.replys.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        // No group until the view is loaded, so nothing draws before the first fetch.
        return replysView.loaded ? 1 : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The header is built fresh on every call, bound to the current model as both comment and
        // parent with the time hidden, and the group is expanded each time it draws so the replies
        // always show.
        DramaCommentItemView view = new DramaCommentItemView(replysView.context, replysView.listener);
        view.bindData(replysView.currentModel, replysView.currentModel, true, -1);
        replysView.replysList.expandGroup(groupPosition);
        view.setExpanded(false);
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
