/*
 * Adapts LiveItem rows into live_list_item views, each showing the start time, the trimmed title
 * and a status label chosen by comparing the item's start and end dates with the current time.
 * isEnabled applies the same comparison, so only rows whose broadcast is running now can be
 * selected. getView reuses isEnabled to paint those rows white and all other rows grey.
 */
package com.zalnera.androidpad.ui.live;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalnera.android.data.model.LiveItem;
import com.zalnera.android.util.DateUtils;
import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.Date;

public class CMSLiveListAdapter extends ArrayAdapter<LiveItem> {

	public final static String TAG = CMSLiveListAdapter.class.getSimpleName();
	Activity activity;
	ArrayList<LiveItem> items;

	public CMSLiveListAdapter(Activity activity, ArrayList<LiveItem> items) {
		super(activity, R.layout.live_list_item, items);
		this.activity = activity;
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View convertView2 = convertView;

		// A new row is inflated only when the list offers no recycled one. A recycled row is
		// refilled completely below, text colors included, so no earlier content or color carries
		// over.
		if (convertView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			convertView2 = inflater.inflate(R.layout.live_list_item, parent, false);
		}

		TextView startTimeView = (TextView) convertView2.findViewById(R.id.start_time);
		// The full start timestamp is cut down to hour and minute, e.g. a value ending in 20:05:00
		// shows as 20:05.
		startTimeView.setText(DateUtils.formatDate(items.get(position).getStartTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));

		TextView titleView = (TextView) convertView2.findViewById(R.id.program_title);
		// getTitle must not return null, since trim is called on it directly.
		titleView.setText(items.get(position).getTitle().trim());

		TextView statusView = (TextView) convertView2.findViewById(R.id.live_hot);
		Date startDate = items.get(position).getStartDate();
		Date endDate = items.get(position).getEndDate();
		Date now = new Date();

		// A missing date gives the uncertain label. Otherwise a start after now gives the
		// scheduled label, an end before now gives the ended label, and anything in between counts
		// as live.
		if ((startDate == null) || (endDate == null)){
			statusView.setText("不确定");			
		} else {
			if (startDate.compareTo(now) > 0)
				statusView.setText("预定");
			else if (endDate.compareTo(now) < 0)
				statusView.setText("直播结束");
			else
				statusView.setText("直播中");
		}	
		if (!isEnabled(position)) {
			startTimeView.setTextColor(Color.GRAY);
			titleView.setTextColor(Color.GRAY);
			statusView.setTextColor(Color.GRAY);
		} else {
			startTimeView.setTextColor(Color.WHITE);
			titleView.setTextColor(Color.WHITE);
			statusView.setTextColor(Color.WHITE);
		}

		return convertView2;
	}

	@Override
	public boolean isEnabled(int position) {
		// A row is enabled only when start <= now <= end, so an end exactly equal to now still
		// counts. A null start or end disables the row.
		Date startDate = items.get(position).getStartDate();
		Date endDate = items.get(position).getEndDate();
		Date now = new Date();

		if ((startDate == null) || (endDate == null))
			return false;

		if (startDate.compareTo(now) > 0)
			return false;
		else
			return endDate.compareTo(now) >= 0;
	}
}
