/*
 * Lists the exchange options, one row per entry of days, each showing its day count and a cost of
 * days times pointsPerDay. Each row's button carries its day count as a tag. The adapter is the
 * shared click listener and passes that day count to confirmExchange.
 */
package com.zalnera.androidpad.ui.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.androidpad.R;

/** The exchange options: days of VIP and their cost in points, each with its exchange button. */
class RuleAdapter extends BaseAdapter implements View.OnClickListener {

	private final Context context;
	private final UserCreditPointExchangeActivity activity;
	/**
	 * The day counts; the list's length and order follow this array.
	 */
	private final int[] days;

	RuleAdapter(Context context, UserCreditPointExchangeActivity activity, int[] days) {
		this.context = context;
		this.activity = activity;
		this.days = days;
	}

	@Override
	public int getCount() {
		return days.length;
	}

	@Override
	public Integer getItem(int position) {
		return days[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, and every view below is set again for each position, so a reused row
		// keeps no old values.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.credit_exchange_item, parent, false);
		}
		// For a 30-day entry the cost shown is 30 × pointsPerDay.
		int day = days[position];
		((TextView) convertView.findViewById(R.id.exchange_days)).setText(context.getString(R.string.exchange_days, day));
		((TextView) convertView.findViewById(R.id.exchange_cost)).setText(
				context.getString(R.string.exchange_cost, day * UserCreditPointExchangeActivity.pointsPerDay));
		View button = convertView.findViewById(R.id.exchange_button);
		// The tag is a boxed Integer, which onClick casts back to tell which option was pressed.
		button.setTag(day);
		button.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The tag set in getView identifies the option, so one listener serves every row.
		activity.confirmExchange((Integer) v.getTag());
	}
}
