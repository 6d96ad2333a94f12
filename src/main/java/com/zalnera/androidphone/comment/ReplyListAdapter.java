/*
 * List adapter for ChannelDetailAllReplyView that shows the feed as a header row at position 0 and
 * its replies after it, reading the feed from that view on every call. Each bound row gets a new
 * ReplyItemClickListener for its position.
 */
package com.zalnera.androidphone.comment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalnera.android.data.commentsv3.model.FeedBeanModel;

final class ReplyListAdapter extends BaseAdapter {
    final ChannelDetailAllReplyView replyView;

    ReplyListAdapter(ChannelDetailAllReplyView view) {
        replyView = view;
    }

    /**
     * Maps a list position to a model: 0 is the feed, n is reply n-1, e.g. position 3 gives index
     * 2. Returns null when there is no feed or reply list.
     */
    public FeedBeanModel getReplyAt(int position) {
        if (replyView.feed == null || replyView.feed.getReplys() == null)
            return null;

        if (position == 0) {
            return replyView.feed;
        }
        return replyView.feed.getReplys().get(position - 1);
    }

    @Override
    public int getCount() {
        // A missing feed or a null reply list gives no rows at all, not even the header; otherwise
        // one header plus the replies, e.g. 4 replies give 5 rows.
        if (replyView.feed == null || replyView.feed.getReplys() == null)
            return 0;

        int count = replyView.feed.getReplys().size();
        return count + 1;
    }

    @Override
    public Object getItem(int position) {
        return getReplyAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the header group view, type 0 a reply row; declaring two types keeps recycled
        // views of each kind apart, so the casts in getView match.
        return position == 0 ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        switch (getItemViewType(position)) {
        case 0:
            CommonCommentChildView childView = null;
            if (convertView == null) {
                childView = new CommonCommentChildView(parent.getContext());
            } else {
                childView = (CommonCommentChildView) convertView;
            }
            childView.bindComment(replyView.feed, getReplyAt(position));
            itemView = childView;
            break;
        case 1:
            CommonCommentGroupView groupView = null;
            if (convertView == null) {
                groupView = new CommonCommentGroupView(parent.getContext());
            } else {
                groupView = (CommonCommentGroupView) convertView;
            }
            groupView.setData(replyView.feed);
            itemView = groupView;
            break;
        default:
            itemView = convertView;
            break;
        }
        // A new listener is set on every bind so a recycled view always acts for its current
        // position.
        itemView.setOnClickListener(new ReplyItemClickListener(this, position));
        return itemView;
    }
}
