/*
 * Row holder for the game events list: create reuses the holder stored as a recycled row's tag, or
 * inflates a new row and tags it with its holder, and bind writes one event's title and time into
 * it.
 */
package com.zalnera.androidpad.ui.gamecenter.activityissue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalnera.androidpad.R;

import java.util.List;

/** The views of a game event row: title and time. */
class DoingsIssueItemView {

	View rootView;
	private TextView titleText;
	private TextView timeText;

	private DoingsIssueItemView() {
	}

	static DoingsIssueItemView create(View convertView, Context context) {
		// Only a view tagged with this holder type is reused, so another kind of view passed in is
		// not misread.
		if (convertView != null && convertView.getTag() instanceof DoingsIssueItemView) {
			return (DoingsIssueItemView) convertView.getTag();
		}
		DoingsIssueItemView holder = new DoingsIssueItemView();
		holder.rootView = LayoutInflater.from(context).inflate(R.layout.game_doings_item, null);
		holder.titleText = (TextView) holder.rootView.findViewById(R.id.doings_title);
		holder.timeText = (TextView) holder.rootView.findViewById(R.id.doings_time);
		holder.rootView.setTag(holder);
		return holder;
	}

	void bind(int position, List<DoingsIssueItem> items, Context context) {
		// A null list, a position past its end or a null entry leaves the row showing whatever it
		// had before.
		if (items == null || position >= items.size() || items.get(position) == null) {
			return;
		}
		titleText.setText(items.get(position).title);
		timeText.setText(items.get(position).time);
	}
}
