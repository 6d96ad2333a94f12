/*
 * Lists a team's past matches under a fixed header row, or a placeholder when there is no history.
 * The history is taken from the team data in setTeamData. If the view already exists, that call
 * also switches between list and placeholder and refreshes the adapter. The layout, header and
 * adapter are created once in onCreateView and reused whenever the pager recreates the view.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.team;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.BaseTeamData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.TeamHistory;

public class TeamHistoryFragment extends Fragment{
	/**
	 * Read by TeamHistoryAdapter.getCount. While it is null, the adapter reports zero rows.
	 */
	TeamHistory history;
	LayoutInflater inflater;
	private View rootView;
	private ListView listView;
	private TeamHistoryAdapter adapter;
	private View emptyView;

	public void setTeamData(BaseTeamData teamData) {
		if(teamData != null) {
			history = teamData.history;
			// adapter is set only in onCreateView, so before the view exists only history is
			// stored, and onViewCreated applies it later.
			if(adapter != null) {
				listView.setVisibility(history != null ? View.VISIBLE : View.GONE);
				emptyView.setVisibility(history != null ? View.GONE : View.VISIBLE);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(rootView == null) {
			this.inflater = inflater;
			rootView = inflater.inflate(R.layout.detail_team_history, container, false);
			listView = (ListView) rootView.findViewById(R.id.list);
			// listView is passed only for layout params, and the header is attached by
			// addHeaderView before setAdapter, the order older ListView versions require.
			View entry = inflater.inflate(R.layout.live_againsthistory_subtitle, listView, false);
			entry.setBackgroundResource(R.drawable.live_historyitem_gray);
			listView.addHeaderView(entry);
			emptyView = rootView.findViewById(R.id.no_detail);
			((TextView) emptyView.findViewById(R.id.text)).setText("暂无相关数据");
			((ImageView) emptyView.findViewById(R.id.no_net_image)).setImageResource(R.drawable.no_data);
			adapter = new TeamHistoryAdapter(this);
			listView.setAdapter(adapter);
		}
		if(rootView.getParent() != null) {
			((ViewGroup)rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Visibility is decided here and in setTeamData, which also switches the views for a
		// history that arrives later.
		if(history != null) {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			// Refreshing makes the list call getCount again, which picks up the stored history.
			adapter.notifyDataSetChanged();
		} else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}
}
