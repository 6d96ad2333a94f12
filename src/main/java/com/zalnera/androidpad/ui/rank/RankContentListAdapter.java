/*
 * Binds ranked channel items to list rows that show a rank number based on position, the title, an
 * optional subtitle and a trend icon. The rows are read straight from the list the caller passes
 * in. The top three positions get a separate highlight colour.
 */
package com.zalnera.androidpad.ui.rank;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.androidpad.R;

import java.util.ArrayList;

public class RankContentListAdapter extends BaseAdapter {
	
	private ArrayList<ChannelInfo2> items;
	
	private boolean showThumbnail;
	
	private boolean showSubtitle;
	
	private Context context;
	
	public RankContentListAdapter(Activity activity, ArrayList<ChannelInfo2> list, boolean showThumbnail, boolean showSubtitle) {
		this.context = activity;
		// The list is kept by reference, so the caller's changes appear after
		// notifyDataSetChanged.
		this.items = list;
		this.showThumbnail = showThumbnail;
		this.showSubtitle = showSubtitle;
	}
	
	// Ranks below 10 get a leading zero
	private String formatRank(int rank) {
		// The rank is the zero-based position and is shown plus one. For example, 0 gives "01.", 8
		// gives "09." and 9 gives "10.".
		if (rank >=0 && rank < 9) {
			return "0" + (rank + 1) + ".";
		} else {
			return (rank + 1) + ".";
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// An out-of-range position returns null, and getView then leaves that row unbound.
		return items != null && position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ItemHolder holder;
        if (convertView == null) {
        	// The cast to Activity holds because the constructor only accepts an Activity.
        	view = ((Activity) context).getLayoutInflater().inflate(R.layout.rank_main_list_item, null);
        	holder = new ItemHolder();
        	holder.rankText = (TextView) view.findViewById(R.id.mainframe_listview_rank_text);
        	holder.titleText = (TextView) view.findViewById(R.id.rank_item_title);
        	holder.subtitleText = (TextView) view.findViewById(R.id.rank_item_subtitle);
        	holder.trendIcon = (ImageView) view.findViewById(R.id.mainframe_listview_rank_item_trend);
        	view.setTag(holder);
        } else {
        	view = convertView;
        	holder = (ItemHolder) view.getTag();
        }
        ChannelInfo2 item = (ChannelInfo2) getItem(position);
        if (item != null) {
        	holder.rankText.setText(formatRank(position));
        	// Positions 0 to 2, shown as ranks 01 to 03, get the head colour, and all later rows
        	// get the other colour.
        	if (position >= 0 && position < 3) {
        		holder.rankText.setTextColor(context.getResources().getColor(R.color.rank_text_headof3));
        	} else {
        		holder.rankText.setTextColor(context.getResources().getColor(R.color.rank_text_restof3));
        	}
        	holder.titleText.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
        	// Commas in the subtitle become spaces, so "a,b" shows as "a b". An empty or null
        	// subtitle shows as "". The text is set even when showSubtitle hides it.
        	holder.subtitleText.setText(TextUtils.isEmpty(item.getSubtitle()) ? "" : item.getSubtitle().replaceAll(",", " "));
        	holder.subtitleText.setVisibility(showSubtitle ? View.VISIBLE : View.GONE);
        	// The sign of trend picks the icon: positive shows up, negative shows down, and zero
        	// shows the unchanged icon.
        	holder.trendIcon.setBackgroundResource(item.trend > 0 ? R.drawable.rank_trend_up : 
        		(item.trend < 0 ? R.drawable.rank_trend_down : R.drawable.rank_trend_keep));
        }
		return view;
	}
	
}
