/*
 * Lists player statistics transposed, so that each row is one statistic column across all players
 * rather than one player. Column 0 of each player's values is skipped, so row positions map to
 * columns shifted by one. Rows are drawn by the statistic view's bindRow, with a
 * StatisticViewHolder stored as the row tag.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LivePlayerStatisticModule.TeamStatisticData;

/**
 * 转置
 */
class StatisticAdapter extends BaseAdapter {

	private TeamStatisticData data;
	
	final LivePlayerStatisticView statisticView;
	
	StatisticAdapter(LivePlayerStatisticView statisticView) {
		this.statisticView = statisticView;
	}
	
	public void setData(TeamStatisticData data) {
		this.data = data;
		// Refreshes the list right away for the new team data.
		notifyDataSetChanged();
	}
	
	/**
	 * Collects the value at this column from every player, in player order.
	 */
	public String[] getColumn(int column) {
		String[] col = new String[data.playerdatas.length];
		for (int i = 0; i < col.length; i++) {
			col[i] = data.playerdatas[i].values[column];
		}
		return col;
	}
	
	@Override
	public int getCount() {
		// The length of the first player's values sets the row count; for example, 6 values give 5
		// rows, and positions 0 to 4 map to columns 1 to 5. Null or empty data gives 0.
		return data != null 
				&& data.playerdatas != null 
				&& data.playerdatas.length > 0 
				&& data.playerdatas[0].values != null ? data.playerdatas[0].values.length - 1 : 0;
	}

	@Override
	public Object getItem(int position) {
		return getColumn(position + 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = statisticView.inflater.inflate(R.layout.live_playerstatistic_columu, parent, false);
			
			StatisticViewHolder holder = new StatisticViewHolder(statisticView);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.values = (LinearLayout) convertView.findViewById(R.id.values);
			
			convertView.setTag(holder);
		}
		
		statisticView.bindRow(convertView, data, position + 1);
		
		return convertView;
	}

}
