/*
 * Adapts a list of ChannelItem objects to rows showing a logo and a title, and opens the detail
 * screen for an item through openDetail. getView inflates and scales a row only when no recycled
 * view is passed, then fills it from the item at that position. The image URL falls back to the
 * thumbnail URL when the main one is empty or null. The context is always the Activity given to
 * the constructor, so getView can cast it and startActivity needs no new-task flag.
 */
package com.zalnera.androidtv.ui.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelItem;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidtv.R;
import com.zalnera.androidtv.ui.detail.LayoutScaler;
import com.zalnera.androidtv.ui.detail.TVChannelDetailActivity;

import java.util.List;

public class TVSearchGridListViewAdapter extends ArrayAdapter {

	private Context context;

	public TVSearchGridListViewAdapter(Activity context, List<ChannelItem> list, Handler handler) {
		super(context, 0, list);
		this.context = context;
	}

	/**
	 * Sends the item as extra "detail", with "view_from" set to 4, to TVChannelDetailActivity.
	 */
	public void openDetail(ChannelItem item) {
		Intent intent = new Intent(context, TVChannelDetailActivity.class);
		intent.putExtra("detail", item);
		intent.putExtra("view_from", 4);
		context.startActivity(intent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = null;
		// Scaling runs once per inflated view; a recycled view was scaled when it was first made.
		if (convertView == null) {
			LayoutInflater lf = ((Activity) context).getLayoutInflater();

			view = lf.inflate(R.layout.tvsearch_channel_list_item, null);
			DisplayMetrics dm = context.getResources().getDisplayMetrics();

			LayoutScaler.scaleView(view, (int) (1280 * dm.density), dm.widthPixels);
		} else {
			view = convertView;
		}

		view.getId();

		AsyncImageView thumbnail = (AsyncImageView) view.findViewById(R.id.search_radio_channel_list_item_logo);

		ChannelItem item = (ChannelItem) getItem(position);

		TextView titleText = (TextView) view.findViewById(R.id.search_radio_channel_list_item_name);
		titleText.setText(item.getTitle());

		// The thumbnail is tagged with its position and the row with its item; both tags are
		// overwritten each time a view is reused.
		thumbnail.setTag(Integer.valueOf(position));

		String url = item.getImageUrl();
		if (TextUtils.isEmpty(url)) {
			url = item.getThumbnailUrl();
		}
		thumbnail.setImageUrl(url, R.drawable.default_background);

		view.setTag(item);

		return view;
	}
}
