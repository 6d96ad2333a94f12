/*
 * Binds a list of VideoItem entries to rows of the view_item layout, reusing a recycled row when
 * the list view offers one. Each bind resets the start and end labels, then fills the title and
 * both covers, and appends times only when the item has all its schedule fields.
 */
package com.zalnera.androidpad.ui.live;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalnera.android.data.model.VideoItem;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.utils.ImageUrlBuilder;

import java.util.ArrayList;

public class LiveListAdapter extends ArrayAdapter<VideoItem> {

	public static final String TAG = LiveListAdapter.class.getSimpleName();

	private Activity activity;
	/**
	 * This is the same list passed to the superclass, and getView indexes it directly by position.
	 */
	private ArrayList<VideoItem> items;

	public LiveListAdapter(Activity context, ArrayList<VideoItem> arrayList) {
		super(context, R.layout.view_item, arrayList);
		this.activity = context;
		this.items = arrayList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final View v;
		if (convertView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			v = inflater.inflate(R.layout.view_item, parent, false);
		} else {
			v = convertView;
		}
		
		
		TextView programName = (TextView) v.findViewById(R.id.program_name);
		TextView startTime = (TextView)v.findViewById(R.id.start_time);
		TextView endTime = (TextView)v.findViewById(R.id.end_time);
		AsyncImageView cover = (AsyncImageView) v.findViewById(R.id.cover_image);
		AsyncImageView cover_vertical = (AsyncImageView) v.findViewById(R.id.cover_image_vertical);
		// Labels are reset on every bind because a recycled row may still show another item's
		// times; an item missing any schedule field keeps the bare labels.
		startTime.setText(activity.getString(R.string.start_time));
		endTime.setText(activity.getString(R.string.end_time));
		
		
		
		VideoItem videoItem = items.get(position);
		if (videoItem != null) {
			programName.setText(videoItem.getTitle());
			cover.setImageUrl(videoItem.getImageUrl());
			// Only the vertical image goes through ImageUrlBuilder; the horizontal cover URL is
			// used as given.
			cover_vertical.setImageUrl(new ImageUrlBuilder(activity).build(videoItem.getVerticalImage()));
			
			// Times are appended only when start, end and live date are all non-null, producing
			// the label, a space, then the time.
			if(videoItem.getStartTime()!=null && videoItem.getEndTime() != null && videoItem.getLiveDate() != null){
				startTime.setText(String.format("%s %s", activity.getString(R.string.start_time),videoItem.getStartTime()));
				endTime.setText(String.format("%s %s", activity.getString(R.string.end_time),videoItem.getEndTime()));
			}

		}
		return v;
	}
}
