/*
 * Shows player statistics for two teams, each as a fixed first row plus a horizontal list fed by a
 * StatisticAdapter. setModuleData accepts only the matching tid and treats item 0 as host and item
 * 1 as guest. Each item fills its team header, binds row 0 through bindRow and is handed to that
 * team's adapter. Header text and icon come from the summary stored by setCompetitionData, so that
 * call must come first, or the header stays unchanged. The titles map gives row labels for
 * positions 0 to 12.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.horizontallistview.HListView;
import com.zalnera.androidphone.ui.live.sportlivedetail.CompetitionView;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LivePlayerStatisticModule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsModule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsSummary;

import java.util.HashMap;

public class LivePlayerStatisticView extends LinearLayout implements CompetitionView {
	private Context context;
	private AsyncImageView hostIcon;
	private TextView hostName, guestName;
	private AsyncImageView guestIcon;
	private StatisticAdapter hostAdapter, guestAdapter;
	private HListView hostList, guestList;
	private SportsSummary summary;
	private HashMap<Integer, String> titles;
	private LinearLayout hostPlayerList;
	private LinearLayout guestPlayerList;
	private Resources resources;

	public LivePlayerStatisticView(Context context) {
		super(context);
		titles = new HashMap<Integer, String>();
		this.context = context;
		resources = context.getResources();
		// Assigned before init and before the titles map is filled. A position outside 0 to 12
		// later gets a null title.
		inflater = LayoutInflater.from(context);
		init();
		titles.put(0, resources.getString(R.string.live_player));
		titles.put(1, resources.getString(R.string.live_player_prediction));
		titles.put(2, resources.getString(R.string.live_player_tiem));
		titles.put(3, resources.getString(R.string.live_player_shot));
		titles.put(4, resources.getString(R.string.live_player_threep));
		titles.put(5, resources.getString(R.string.live_player_penalty));
		titles.put(6, resources.getString(R.string.live_player_rebound));
		titles.put(7, resources.getString(R.string.live_player_assist));
		titles.put(8, resources.getString(R.string.live_player_foul));
		titles.put(9, resources.getString(R.string.live_player_st));
		titles.put(10, resources.getString(R.string.live_player_fault));
		titles.put(11, resources.getString(R.string.live_player_block));
		titles.put(12, resources.getString(R.string.live_player_point));
	}
	
	
	LayoutInflater inflater;

	/**
	 * Fills statistic row position for one team: column i shows playerdatas[i].values[position],
	 * or - when either index is out of range. Views come from a StatisticViewHolder tag when one
	 * is set, otherwise from findViewById. With null playerdatas only the title is set.
	 */
	final void bindRow(View convertView, LivePlayerStatisticModule.TeamStatisticData item, int position) {
		StatisticViewHolder holder = (StatisticViewHolder) convertView.getTag();
		TextView title = null;
		LinearLayout values = null;
		if (holder != null) {
			title = holder.title;
			values = holder.values;
		} else {
			title = (TextView) convertView.findViewById(R.id.title);
			values = (LinearLayout) convertView.findViewById(R.id.values);
		}
		title.setText(titles.get(position));
		if (item.playerdatas == null) {
			return;
		}
		for (int i = 0; i < values.getChildCount(); i++) {
			TextView text = (TextView) values.getChildAt(i);
			String value = "-";
			if (i < item.playerdatas.length) {
				if (position < item.playerdatas[i].values.length) {
					value = item.playerdatas[i].values[position];
				}
			}
			// Row 1 is decoded rather than shown as is: a numeric value of 3 shows the yes string,
			// and any other number or unparsable text shows -.
			if (position == 1) {
				// 首发上场
				try {
					int status = Integer.parseInt(value);
					switch (status) {
					case 3:
						text.setText(R.string.yes);
						break;
					default:
						text.setText("-");
						break;
					}
				} catch (NumberFormatException e) {
					text.setText("-");
				}
			} else {
				// The literal string null from the data is shown as -.
				if ("null".equals(value)) {
					text.setText("-");
				} else {
					text.setText(value);
				}
			}
		}
		// Existing cells are reused first, then the cell count is made equal to the player count.
		// With 3 cells and 5 players, two cells are created with indexes 3 and 4. With 5 cells and
		// 2 players, the three cells from index 2 on are removed.
		if (values.getChildCount() < item.playerdatas.length) {
			for (int i = values.getChildCount(); i < item.playerdatas.length; i++) {
				String value = "-";
				if (position < item.playerdatas[i].values.length) {
					value = item.playerdatas[i].values[position];
				}
				values.addView(createValueView(value, i));
			}
		} else if (values.getChildCount() > item.playerdatas.length){
			values.removeViews(item.playerdatas.length, values.getChildCount() - item.playerdatas.length);
		}
	}
	
	
	/**
	 * Cells are a fixed 80 by 30 dp. Odd indexes get the live_stastics background and even ones
	 * live_bg, so the column colours alternate.
	 */
	private TextView createValueView(String value, int index) {
		TextView text = new TextView(context);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dp_13));
		text.setTextColor(resources.getColor(R.color.live_title));
		text.setGravity(Gravity.CENTER);
		text.setSingleLine();
		text.setLayoutParams(new LinearLayout.LayoutParams(resources.getDimensionPixelOffset(R.dimen.dp_80), resources.getDimensionPixelOffset(R.dimen.dp_30)));
		if ("null".equals(value)) {
			text.setText("-");
		} else {
			text.setText(value);
		}
		if (index % 2 == 1) {
			text.setBackgroundColor(resources.getColor(R.color.live_stastics));
		} else {
			text.setBackgroundColor(resources.getColor(R.color.live_bg));
		}
		return text;
	}
	
	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		int p = context.getResources().getDimensionPixelOffset(R.dimen.dp_20);
		setPadding(p, 0, p, p);
		inflate(context, R.layout.live_player_statistic, this);
		hostIcon = (AsyncImageView) this.findViewById(R.id.hosticon);
		hostName = (TextView) this.findViewById(R.id.hostname);
		guestIcon = (AsyncImageView) this.findViewById(R.id.guesticon);
		guestName = (TextView) this.findViewById(R.id.guestname);
		hostPlayerList = (LinearLayout) this.findViewById(R.id.hostplayerlist);
		hostList = (HListView) this.findViewById(R.id.hostlist);
		guestPlayerList = (LinearLayout) this.findViewById(R.id.guestplayerlist);
		guestList = (HListView) this.findViewById(R.id.guestlist);

		// Each team has its own adapter, and both are built with this view.
		hostAdapter = new StatisticAdapter(this);
		hostList.setAdapter(hostAdapter);
		guestAdapter = new StatisticAdapter(this);
		guestList.setAdapter(guestAdapter);
	}

	private void setGuestData(LivePlayerStatisticModule.TeamStatisticData item) {
		if (item == null) {
			return;
		}
		// The header changes only when the item's teamid equals the summary team's teamID;
		// otherwise the earlier icon and name stay.
		if (summary != null && summary.guestteam != null
				&& item.teamid == summary.guestteam.teamID) {
			guestIcon.setImageUrl(summary.guestteam.teamIcon,
					R.drawable.team_default);
			guestName.setText(summary.guestteam.teamName);
		}
		// The fixed player list is always bound as row 0, directly rather than through the
		// adapter.
		bindRow(guestPlayerList, item, 0);
		guestAdapter.setData(item);
	}

	/**
	 * Same steps as setGuestData for the host side.
	 */
	private void setHostData(LivePlayerStatisticModule.TeamStatisticData item) {
		if (item == null) {
			return;
		}
		if (summary != null && summary.hostteam != null
				&& item.teamid == summary.hostteam.teamID) {
			hostIcon.setImageUrl(summary.hostteam.teamIcon,
					R.drawable.team_default);
			hostName.setText(summary.hostteam.teamName);
		}
		bindRow(hostPlayerList, item, 0);
		hostAdapter.setData(item);
	}

	@Override
	public void setCompetitionData(SportsSummary summary) {
		this.summary = summary;
	}

	@Override
	public void setModuleData(SportsModule moduleData) {
		if (moduleData == null || moduleData.items == null) {
			return;
		}
		if (!"t_competition_schedule_player_statistics_1"
				.equals(moduleData.tid)) {
			return;
		}
		// Each item is cast to TeamStatisticData. Items after the second are cast but not shown.
		for (int i = 0; i < moduleData.items.size(); i++) {
			LivePlayerStatisticModule.TeamStatisticData item = (LivePlayerStatisticModule.TeamStatisticData) moduleData.items.get(i);
			if (i == 0) {
				setHostData(item);
			} else if (i == 1) {
				setGuestData(item);
			}
		}
	}

	@Override
	public void setStatus(SportsStatus status) {
	}
}
