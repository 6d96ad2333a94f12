/*
 * Maps a SportsModule to the view that shows it on the sports detail page, choosing the view by
 * the module's tid string. Some modules get a bare view. Others have their content view wrapped in
 * a LiveModuleContainer, which supplies a localized title and, for some modules, a collapsed start
 * state or a show-more listener. A null module or an unknown tid gives an empty View, so the
 * caller gets a non-null view on every path and can add it to a layout without checks.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import android.content.Context;
import android.view.View;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsModule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsSummary;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveBasketStatisticView;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveHistoryView;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveMemoirView;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveModuleContainer;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LivePlayerStatisticView;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LivePredictionView;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveRankingView;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveSupportView;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveTeamStatisticView;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveTitbitView;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveTopicGroupView;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.SportsTitleView;

public class SportsModuleFactory {

	/**
	 * The tid values are compared with equals on the literal, so a null tid never throws and falls
	 * through to the empty View at the end. For example, tid "t_topic" gives a LiveModuleContainer
	 * that holds a LiveTopicGroupView and has the topic title.
	 */
	public static View createModuleView(Context context, SportsModule module,
			PlayController playController, SportsSummary summary) {

		View view = null;

		// A null module still gets a View, so a missing entry in the module list leaves an empty
		// slot.
		if (module == null) {

			view = new View(context);

		} else if ("t_title_info".equals(module.tid)) {

			view = new SportsTitleView(context);

		} else if ("t_competition_score_1".equals(module.tid)) {

			// Ranking is the only module that uses the summary: setType is called only when a
			// summary is passed, otherwise the view keeps its default type.
			LiveRankingView rankingView = new LiveRankingView(context);
			if (summary != null) {
				rankingView.setType(summary.type);
			}

			// The container owns the title and the show-more action. The RankingMoreListener keeps
			// a reference to the same rankingView that is set as content.
			view = new LiveModuleContainer(context);
			((LiveModuleContainer) view).setContent(rankingView);
			((LiveModuleContainer) view).setTitle(context
					.getString(R.string.title_ranking));
			((LiveModuleContainer) view)
					.setOnShowMoreListener(new RankingMoreListener(rankingView));

		} else if ("t_battle_info".equals(module.tid)) {

			view = new LiveSupportView(context);

		} else if ("t_titbit".equals(module.tid)) {

			// Titbits are the only module given the PlayController, through
			// setLiveDetailInterface.
			LiveTitbitView titbitView = new LiveTitbitView(context);
			titbitView.setLiveDetailInterface(playController);

			// This container starts collapsed (setExpanded(false)); like the statistics containers
			// further down, it must be expanded before its content shows.
			view = new LiveModuleContainer(context);
			((LiveModuleContainer) view).setContent(titbitView);
			((LiveModuleContainer) view).setTitle(context
					.getString(R.string.title_titbit));
			((LiveModuleContainer) view).setExpanded(false);

		} else if ("t_competition_history_1".equals(module.tid)) {

			// History is built the same way as ranking, but with no summary type and with
			// HistoryMoreListener as its show-more listener.
			LiveHistoryView historyView = new LiveHistoryView(context);

			view = new LiveModuleContainer(context);
			((LiveModuleContainer) view).setContent(historyView);
			((LiveModuleContainer) view).setTitle(context
					.getString(R.string.title_history));
			((LiveModuleContainer) view)
					.setOnShowMoreListener(new HistoryMoreListener(historyView));

		} else if ("t_topic".equals(module.tid)) {

			LiveTopicGroupView topicView = new LiveTopicGroupView(context);

			view = new LiveModuleContainer(context);
			((LiveModuleContainer) view).setContent(topicView);
			((LiveModuleContainer) view).setTitle(context
					.getString(R.string.title_topic));

		} else if ("t_competition_schedule_team_prediction_1"
				.equals(module.tid)) {

			// Prediction, like the title and battle modules, is returned bare, with no container
			// title.
			view = new LivePredictionView(context);

		} else if ("t_competition_schedule_goal_1".equals(module.tid)) {

			LiveMemoirView memoirView = new LiveMemoirView(context);

			view = new LiveModuleContainer(context);
			((LiveModuleContainer) view).setContent(memoirView);
			((LiveModuleContainer) view).setTitle(context
					.getString(R.string.title_memoir));

		} else if ("t_competition_schedule_team_statistics_1"
				.equals(module.tid)) {

			LiveTeamStatisticView teamStatisticView = new LiveTeamStatisticView(
					context);

			// Team, basketball and player statistics each get their own title string and all start
			// collapsed.
			view = new LiveModuleContainer(context);
			((LiveModuleContainer) view).setContent(teamStatisticView);
			((LiveModuleContainer) view).setExpanded(false);
			((LiveModuleContainer) view).setTitle(context
					.getString(R.string.title_statistics));

		} else if ("t_competition_schedule_team_basketballscore_1"
				.equals(module.tid)) {

			LiveBasketStatisticView basketStatisticView = new LiveBasketStatisticView(
					context);

			view = new LiveModuleContainer(context);
			((LiveModuleContainer) view).setContent(basketStatisticView);
			((LiveModuleContainer) view).setExpanded(false);
			((LiveModuleContainer) view).setTitle(context
					.getString(R.string.title_statistics_bs));

		} else if ("t_competition_schedule_player_statistics_1"
				.equals(module.tid)) {

			LivePlayerStatisticView playerStatisticView = new LivePlayerStatisticView(
					context);

			view = new LiveModuleContainer(context);
			((LiveModuleContainer) view).setContent(playerStatisticView);
			((LiveModuleContainer) view).setExpanded(false);
			((LiveModuleContainer) view).setTitle(context
					.getString(R.string.title_player_statistic));

		} else {

			// Any tid not matched above gives an empty View, so new module types from the server
			// show nothing until a branch is added.
			view = new View(context);

		}

		return view;
	}
}
