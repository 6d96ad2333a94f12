/*
 * Shows a team's squad as an expandable list grouped by the keys of the players map, with every
 * group expanded, or a placeholder when there is no map. Players arrive through setTeamData, which
 * also updates the views directly once they exist; otherwise onViewCreated applies them. The
 * layout and adapter are built once and reused when the pager recreates the view. context and
 * inflater are kept here for TeamPlayersAdapter.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.team;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.BasePlayerData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.BaseTeamData;

import java.util.List;
import java.util.Map;

public class TeamPlayersFragment extends Fragment {
	/**
	 * Maps group titles to player lists. TeamPlayersAdapter reads this field directly on every
	 * call, so a replaced map takes effect at the next refresh.
	 */
	Map<String, List<BasePlayerData>> players;
	LayoutInflater inflater;
	private View rootView;
	private ExpandableListView listView;
	private TeamPlayersAdapter adapter;
	private View emptyView;
	Context context;

	public void setTeamData(BaseTeamData teamData) {
		if(teamData != null) {
			players = teamData.players;
			// Before onCreateView, the adapter and the views are null, so only the map is stored
			// here.
			if(adapter != null) {
				listView.setVisibility(players != null ? View.VISIBLE : View.GONE);
				emptyView.setVisibility(players != null ? View.GONE : View.VISIBLE);
				adapter.notifyDataSetChanged();
				// An ExpandableListView starts with its groups collapsed, so each one is expanded
				// after the refresh; with three keys this expands groups 0, 1 and 2.
				for (int i = 0; i < adapter.getGroupCount(); i++) {
					listView.expandGroup(i);
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(rootView == null) {
			this.inflater = inflater;
			context = inflater.getContext();
			rootView = inflater.inflate(R.layout.detail_team_players, container, false);
			listView = (ExpandableListView) rootView.findViewById(R.id.list);
			emptyView = rootView.findViewById(R.id.no_detail);
			((TextView) emptyView.findViewById(R.id.text)).setText("暂无相关数据");
			((ImageView) emptyView.findViewById(R.id.no_net_image)).setImageResource(R.drawable.no_data);
			// The adapter reads players, inflater and context from this fragment, so all three
			// must be set before the list first draws.
			adapter = new TeamPlayersAdapter(this);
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
		// Visibility is decided here and in setTeamData. A null map shows the placeholder, while an empty map
		// shows an empty list.
		if(players != null) {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
			// Expands every group from getGroupCount each time the view is created, the same way
			// setTeamData does for data that arrives later.
			for (int i = 0; i < adapter.getGroupCount(); i++) {
				listView.expandGroup(i);
			}
		} else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}
}
