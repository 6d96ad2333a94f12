/*
 * Lists TopList's channels as rows with a cover image, a title and a rank badge on the first
 * three, and a tap on a row opens its channel through VodDetailClickListener. It reads
 * topList.channels directly and keeps no copy, so the count follows whatever list TopList holds.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

class TopListAdapter extends BaseAdapter {

    private Context context = null;
    
    final TopList topList;

    public TopListAdapter(TopList topList, Context context) {
    	this.topList = topList;
        this.context = context;
    }
    
    @Override
    public int getCount() {
        // A null channel list counts as empty.
        return topList.channels == null ? 0 : topList.channels.size();
    }

    @Override
    public Object getItem(int position) {
        return topList.channels != null && position < topList.channels.size() ? topList.channels.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	TopViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_top_list_item, parent, false);
            holder = new TopViewHolder();
            holder.imageView = (AsyncImageView) convertView.findViewById(R.id.img);
            holder.rankView = (TextView) convertView.findViewById(R.id.rank);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
        	holder = (TopViewHolder) convertView.getTag();
        }
        // The position is taken as valid, since the list view asks only for positions below
        // getCount.
        ChannelInfo item = topList.channels.get(position);
        String url = item.getImgurl();
        if (!TextUtils.isEmpty(url)) {
            // Replaces the text between the last "_" and the last "." with the 230X306 size.
            // "x_120X160.jpg" becomes "x_230X306.jpg"; a URL without such a suffix in its file
            // name is kept.
            int start = url.lastIndexOf("_") + 1;
            int end = url.lastIndexOf(".");
            // The last "_" must lie in the file name after the last "/": "a_b/c.jpg" is kept. A
            // null or empty URL goes to the loader as is.
            if (start - 1 > url.lastIndexOf("/") && end >= start) {
                url = url.substring(0, start) + "230X306" + url.substring(end);
            }
        }
        holder.imageView.setImageUrl(url, R.drawable.cover_bg_loading_default);
        // not more than 3
        if (position <= 2) {
            // Positions 0, 1 and 2 show ranks "1" to "3"; later rows hide the badge.
            holder.rankView.setText(String.valueOf(position + 1));
            // Set visible each time, because a recycled row may have the badge hidden.
            holder.rankView.setVisibility(View.VISIBLE);
        } else {
            holder.rankView.setVisibility(View.GONE);
        }
        holder.titleView.setText(item.getTitle());
        // A new listener is set on each bind so a recycled row opens the channel it now shows, not
        // the one it held before.
        convertView.setOnClickListener(new VodDetailClickListener(this, item));
        return convertView;
    }
}
