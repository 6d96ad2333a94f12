/*
 * Binds one row of the team standings. The background of the rank cell reflects the parsed order,
 * and the remaining cells show the team name and the raw record strings.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.TeamRanking;
import com.zalnera.androidpad.R;

class RankingViewHolder {
	
	final LiveRankingView owner;
	
	// 排行
	TextView rankingView;
	// 球队
	TextView teamNameView;
	// 胜
	TextView winView;
	// 平
	TextView drawView;
	// 负
	TextView loseView;
	// 积分
	TextView pointView;
	// 胜率
	TextView winrateView;
	
	/**
	 * Looks up all seven cells once from the row view.
	 */
	public RankingViewHolder(LiveRankingView owner, View view) {
		this.owner = owner;
		
		rankingView = (TextView) view.findViewById(R.id.ranking);
		teamNameView = (TextView) view.findViewById(R.id.teamname);
		winView = (TextView) view.findViewById(R.id.win);
		drawView = (TextView) view.findViewById(R.id.draw);
		loseView = (TextView) view.findViewById(R.id.lose);
		pointView = (TextView) view.findViewById(R.id.point);
		winrateView = (TextView) view.findViewById(R.id.winrate);
	}

	void bind(TeamRanking data) {
		// Stays 0 when order is null or not a number, which falls through to the default color.
		int order = 0;
		try {
			order = Integer.parseInt(data.order);
		} catch (Exception e) {
			LogUtils.warn("invalid ranking order");
		}

		// Ranks 1, 2 and 3 get red, orange and yellow; for example "2" parses to 2 and is orange,
		// while "12" or "abc" gets dark gray.
		switch (order) {
		case 1:
			rankingView.setBackgroundColor(owner.resources.getColor(R.color.live_red));
			break;
		case 2:
			rankingView.setBackgroundColor(owner.resources.getColor(R.color.default_orange_color));
			break;
		case 3:
			rankingView.setBackgroundColor(owner.resources.getColor(R.color.live_yellow));
			break;
		default:
			rankingView.setBackgroundColor(owner.resources.getColor(R.color.live_dgray));
		}
		// The raw order string is shown even when it failed to parse.
		rankingView.setText(data.order);
		
		if (data.team != null) {
			teamNameView.setText(data.team.teamName);
		}
		
		// The flat field supplies the draw count.
		winView.setText(data.win);
		drawView.setText(data.flat);
		loseView.setText(data.lose);
		pointView.setText(data.score);
		winrateView.setText(data.winRate);
	}
	
}
