/*
 * Draws each schedule row as a step on a timeline. It works out from server time whether the entry
 * is running or past, and chooses a day label of today, tomorrow or the date. The booking icon
 * comes from builder.bindBookButton. Line parameters depend on whether the row is first, last or
 * in between. The day header is hidden when the row shares its day with the row above. Running or
 * past rows then have the icon and click listener removed, which must happen after bindBookButton
 * or it would put them back.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.common.ServerClock;
import com.zalnera.android.network.DateUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.LineLinearLayout;

import java.util.Date;

class ParadeAdapter extends BaseAdapter {
	
	final InfoViewBuilder builder;

	/**
	 * Gray in ARGB, passed to every row's line parameters.
	 */
	int textColor = 0xff969696;
	int leftPadding;
	int topPadding;
	int bottomPadding;
	
	public ParadeAdapter(InfoViewBuilder builder) {
		super();
		this.builder = builder;
		
		// Converts dp to pixels. For example, at density 2.0 the paddings are 20, 16 and 24
		// pixels.
		float density = builder.context.getResources().getDisplayMetrics().density;
		leftPadding = (int) (10 * density);
		topPadding = (int) (8 * density);
		bottomPadding = (int) (12 * density);
	}
	
	public ParadeItem getItemAt(int position) {
		return builder.items.get(position);
	}
	
	@Override
	public int getCount() {
		return builder.items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null) {
			// Reused rows keep their earlier state, so each visibility, image and color below is
			// set on every call.
			convertView = builder.inflater.inflate(R.layout.live_selectitem, parent, false);
		}
		
		ParadeItem paradeItem = getItemAt(position);
		
		// Seconds; multiplied by 1000 wherever it is compared with Date milliseconds.
		long serverTime = ServerClock.getTimeSeconds();
		Date now = new Date(serverTime * 1000);
		String itemBeginDate = paradeItem.date + " " + paradeItem.parade.getBeginTime();
		String itemEndDate = paradeItem.date + " " + paradeItem.parade.getEndTime();
		
		boolean isCurrentRunning;
		boolean isPast;
		String isToday = "";

		Date beginDate = DateUtils.stringToDate(itemBeginDate, "yyyy-MM-dd HH:mm:ss");
		// This is also true for entries that have already ended, which is why the styling below
		// requires !isPast.
		isCurrentRunning = beginDate != null  && beginDate.getTime() < serverTime * 1000;
		Date endDate = DateUtils.stringToDate(itemEndDate, "yyyy-MM-dd HH:mm:ss");
		// If either time cannot be parsed, the row is treated as not past.
		if (endDate == null || beginDate == null) {
			isPast = false;
		} else if (endDate.compareTo(now) < 0
				&& beginDate.compareTo(endDate) < 0) {
			// The normal case: the end is after the begin, and the end has already passed.
			isPast = true;
		} else if (endDate.compareTo(now) < 0
				&& beginDate.compareTo(now) < 0
				&& !DateUtils.isToday(beginDate.getTime())) {
			// Reached when the end string is not after the begin. For example, with a begin of
			// 23:00 and an end of 01:00 on the same date, the end parses earlier. The row then
			// counts as past only when both times have passed and the begin is not today.
			isPast = true;
		} else {
			isPast = false;
		}

		if (beginDate != null) {
			// 0 is mapped to today and 1 to tomorrow. Any other value falls back to the first ten
			// characters of the date.
			int val = DateUtils.isWhatToday(beginDate.getTime());
			if (val == 0) {// 今天
				isToday =  "今天";
			} else if (val == 1) {
				isToday = "明天";
			} else {
				if (paradeItem.date.length() >= 10) {
					isToday = paradeItem.date.substring(0, 10);
				} else {
					isToday = "";
				}
			}
		} else {
			isToday = "";
		}
		
		TextView titleView = (TextView) convertView.findViewById(R.id.content_text);
		TextView bookView = (TextView) convertView.findViewById(R.id.book);
		View heightView = convertView.findViewById(R.id.height);
		// The last row hides this view, so a reused row must be reset to visible here.
		heightView.setVisibility(View.VISIBLE);

		String beginTime = paradeItem.parade.getBeginTime();
		String endTime = paradeItem.parade.getEndTime();
		
		if (beginTime != null && beginTime.length() >= 5) {
			titleView.setText(paradeItem.parade.getTitle());
			// Keeps only HH:mm, so "20:30:00" becomes "20:30 ".
			bookView.setText(beginTime.substring(0, 5) + " ");
		} else {
			titleView.setText(paradeItem.parade.getTitle());
		}
		
		// 点击预约或取消预约用
		builder.bindBookButton(paradeItem, bookView);
		
		// The first row gets the bottom padding. It also gets the left padding only when it is the
		// single row, and like every other row it is cast to LineLinearLayout, so the item
		// layout's root must be one.
		if (position == 0) {
			// 第一个的图标
			if (getCount() == 1) {
				((LineLinearLayout) convertView).setLineParams(topPadding, bottomPadding, leftPadding, textColor);
			} else {
				((LineLinearLayout) convertView).setLineParams(topPadding, bottomPadding, 0, textColor);
			}
			ImageView contentView = (ImageView) convertView.findViewById(R.id.content_image);
			contentView.setImageResource(R.drawable.live_gray_roundbg);
			
			convertView.findViewById(R.id.day_layout).setVisibility(View.VISIBLE);
			
			TextView dateText = (TextView) convertView.findViewById(R.id.day_text);
			dateText.setText(isToday);
			
		} else {
			// The last row hides the height view and takes the left padding. Middle rows get
			// neither.
			if (getCount() == position + 1) {
				// 最后一个
				heightView.setVisibility(View.GONE);
				((LineLinearLayout) convertView).setLineParams(topPadding, 0, leftPadding, textColor);
			} else {
				// 大多数
				((LineLinearLayout) convertView).setLineParams(topPadding, 0, 0, textColor);
			}

			ImageView contentView = (ImageView) convertView.findViewById(R.id.content_image);
			contentView.setImageResource(R.drawable.live_gray_roundbg);

			// 上一个同一天
			if (builder.isSameDay(paradeItem, getItemAt(position - 1))) {
				convertView.findViewById(R.id.day_layout).setVisibility(View.GONE);
			} else {
				convertView.findViewById(R.id.day_layout).setVisibility(View.VISIBLE);
				TextView dateText = (TextView) convertView.findViewById(R.id.day_text);
				dateText.setText(isToday);
			}
		}
		
		// Resets to white because a reused row may still carry the orange of a running entry.
		titleView.setTextColor(0xffffffff);
		// A running entry gets the blue dot and an orange title. Booking is removed, since the
		// entry has already begun.
		if (isCurrentRunning && !isPast) {
			ImageView dateImage = (ImageView) convertView.findViewById(R.id.day_image);
			dateImage.setImageResource(R.drawable.live_gray_roundbg);
			
			ImageView contentView = (ImageView) convertView.findViewById(R.id.content_image);
			contentView.setImageResource(R.drawable.live_blue_roundbg);

			bookView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			bookView.setOnClickListener(null);
			int textColor = builder.context.getResources().getColor(R.color.default_orange_color);
			titleView.setTextColor(textColor);
		} else if (isPast) {
			bookView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			bookView.setOnClickListener(null);
		}
		
		return convertView;
	}
}
