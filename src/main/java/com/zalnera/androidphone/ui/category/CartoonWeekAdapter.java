/*
 * Lists the activity's weekday names and marks one as selected with an indicator image and the
 * selected state of its text view. Every getView call inflates a fresh row and ignores
 * convertView, so per-row changes such as the hidden separator never carry over to other
 * positions.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidpad.R;

class CartoonWeekAdapter extends BaseAdapter {
	
	final CartoonScheduleActivity activity;

	CartoonWeekAdapter(CartoonScheduleActivity activity) {
		this.activity = activity;
	}

	/**
	 * -1 means no weekday is highlighted; this holds until setSelectedIndex is first called, for
	 * example from the schedule's scroll listener.
	 */
	public int selectedIndex = -1;

	public void setSelectedIndex(int index) {
		// An unchanged index is skipped so that repeated calls do not rebuild every row.
		if (index != selectedIndex) {
			selectedIndex = index;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		if (activity.weekNames != null && !activity.weekNames.isEmpty()) {
			return activity.weekNames.size();
		}

		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (activity.weekNames != null) {
			return activity.weekNames.get(position);
		}

		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = activity.inflater.inflate(R.layout.cartoon_week_list_item,
				parent, false);
		TextView weekName = (TextView) convertView
				.findViewById(R.id.week_title);
		ImageView weekSelectedView = (ImageView) convertView
				.findViewById(R.id.week_indicator);

		// Only the last weekday row hides its separator line.
		if (position == activity.weekNames.size() - 1) {
			convertView.findViewById(R.id.week_line).setVisibility(View.GONE);
		}

		if (selectedIndex == position) {
			weekSelectedView.setVisibility(View.VISIBLE);
			weekName.setSelected(true);
		} else {
			weekSelectedView.setVisibility(View.INVISIBLE);
			weekName.setSelected(false);
		}
		
		weekName.setText(activity.weekNames.get(position));
		return convertView;
	}
}
