/*
 * Adapter that reads the activity's records field on each call, so the rows follow whatever list
 * that field holds at the time.
 */
package com.zalnera.androidpad.ui.usercenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.model.userpoints.CreditRecord;

import com.zalnera.androidpad.R;

/** The points records: date, what for, and the points (+ earned, - spent). */
class CreditRecordAdapter extends BaseAdapter {

	private final UserCreditPointRecordActivity activity;

	CreditRecordAdapter(UserCreditPointRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list shows zero rows rather than failing.
		return activity.records == null ? 0 : activity.records.size();
	}

	@Override
	public CreditRecord getItem(int position) {
		// Not null-checked; the list view asks only for positions below getCount, which is 0 while
		// records is null.
		return activity.records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are; all three texts are overwritten below, so no stale
		// values show.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.credit_record_item, parent, false);
		}
		CreditRecord record = getItem(position);
		((TextView) convertView.findViewById(R.id.record_date)).setText(record.getDate());
		((TextView) convertView.findViewById(R.id.record_title)).setText(record.getTitle());
		((TextView) convertView.findViewById(R.id.record_value)).setText(record.getOperate() + record.getValue());
		// The value text is the record's operate text placed before its value.
		return convertView;
	}
}
