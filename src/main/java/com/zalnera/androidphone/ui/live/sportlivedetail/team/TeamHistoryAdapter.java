/*
 * Feeds the fragment's past matches into a list, one row per result showing competition, date,
 * both teams and the score. getCount reloads matches from the fragment's history whenever the list
 * asks for a size, so rows follow the latest data. getView reuses rows through HistoryViewHolder
 * and alternates their background.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.team;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.MatchResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class TeamHistoryAdapter extends BaseAdapter {
	final TeamHistoryFragment historyFragment;
	/**
	 * Assigned in getCount; getMatch reads this field as getCount last left it.
	 */
	List<MatchResult> matches;

	TeamHistoryAdapter(TeamHistoryFragment historyFragment) {
		this.historyFragment = historyFragment;
	}

	public MatchResult getMatch(int position) {
		return matches.get(position);
	}

	@Override
	public int getCount() {
		if(historyFragment.history != null) {
			matches = historyFragment.history.history;
			if(matches != null) {
				return matches.size();
			}
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return getMatch(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryViewHolder holder;
		if(convertView == null) {
			convertView = historyFragment.inflater.inflate(R.layout.live_againsthistory_item, parent, false);
			holder = new HistoryViewHolder(historyFragment);
			holder.seasonName = (TextView) convertView.findViewById(R.id.seasonname);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.host = (TextView) convertView.findViewById(R.id.host);
			holder.vs = (TextView) convertView.findViewById(R.id.vs);
			holder.guest = (TextView) convertView.findViewById(R.id.guest);
			convertView.setTag(holder);
		} else {
			holder = (HistoryViewHolder) convertView.getTag();
		}
		// With the gray header row above the items, position 0 is white, 1 gray and 2 white, so
		// the stripes alternate down from the header.
		if(position % 2 == 1) {
			convertView.setBackgroundResource(R.drawable.live_historyitem_gray);
		} else {
			convertView.setBackgroundResource(R.drawable.live_historyitem_white);
		}
		MatchResult match = getMatch(position);
		holder.seasonName.setText(match.competitionName);
		// match.date is passed to Date as milliseconds since the epoch and shown in year-month-day
		// form.
		SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		holder.date.setText(dateFormatter.format(new Date(match.date)));
		holder.host.setText(match.hostTeam.teamName);
		// Scores render as host:guest, so a host score of 2 and a guest score of 1 give "2:1".
		holder.vs.setText(String.format("%d:%d", match.hostScore, match.guestScore));
		holder.guest.setText(match.guestTeam.teamName);
		return convertView;
	}
}
