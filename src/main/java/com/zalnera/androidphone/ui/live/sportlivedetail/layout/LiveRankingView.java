/*
 * Shows where the match's host and guest teams stand in the league table, built from a ranking
 * module once the match summary is known. setCompetitionData must come first, because
 * setModuleData ignores the module unless the summary names both teams. setType must also come
 * first, because adjustColumns shapes each header and row only as it is inflated. setModuleData
 * takes the first season of type 1, searches its groups for each team and stores the matching rows
 * in hostRow and guestRow as a side effect. When both teams land in the same group, or neither is
 * found, a fixed two-row table shows them best-ranked first; otherwise a two-section table shows
 * each team with at most one neighbour above and below.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.CompetitionView;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.BaseTeamData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LiveRankingModule.LiveRankingSeason;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.RankingGroup;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsModule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsSummary;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.TeamRanking;

import java.util.List;

/**
 * 排名
 */
public class LiveRankingView extends LinearLayout implements CompetitionView {
	Resources resources;
	/**
	 * Column layout chosen through setType: 1 hides the win-rate column, 2 hides the draw and
	 * point columns and widens the team name, and any other value, including the default 0, leaves
	 * the inflated layout as it is.
	 */
	private int type;
	private List<LiveRankingSeason> seasons;
	private SportsSummary summary;
	private LiveRankingSeason currentSeason;
	private RankingGroup hostGroup;
	private RankingGroup guestGroup;
	private BaseTeamData hostTeam;
	private BaseTeamData guestTeam;
	/**
	 * Written as a side effect of findHostGroup and findGuestGroup, and read by setModuleData only
	 * when both teams share a group.
	 */
	private TeamRanking hostRow, guestRow;
	private Context context;
	/**
	 * Created on first use by initTable or initGroupTable and then reused, so later module updates
	 * rebind the rows instead of inflating the layout again.
	 */
	private RankingGroupHolder rankingTables;
	private RankingItemHolder groupTables;
	private LayoutInflater inflater;

	public LiveRankingView(Context context) {
		this(context, null);
	}

	public LiveRankingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		resources = getResources();
		inflater = LayoutInflater.from(this.context);
		setOrientation(VERTICAL);
		// Converts 12 dp to pixels and truncates the result, e.g. a density of 2.0 gives 24 px on
		// every side.
		int padding = (int) (12 * this.context.getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);
	}

	/**
	 * Linear search that returns the first ranking whose team id matches, or null when the group
	 * or its list is null or no row matches.
	 */
	private TeamRanking findRowForTeam(long teamId, RankingGroup group) {
		if (group != null && group.rankings != null) {
			for (TeamRanking item : group.rankings) {
				if (item.team.teamID == teamId) {
					return item;
				}
			}
		}
		return null;
	}

	private RankingGroup findHostGroup(LiveRankingSeason season) {
		if (season != null && season.rankinggroup != null) {
			for (RankingGroup item : season.rankinggroup) {
				// hostRow is overwritten for every group tried, so it ends as the matching row, or
				// as null when no group matches.
				if ((hostRow = findRowForTeam(hostTeam.teamID, item)) != null) {
					return item;
				}
			}
		}
		return null;
	}

	/**
	 * Inflates the shared-group table into this view and wraps its top and bottom rows in holders
	 * that setModuleData later binds in rank order; the title row gets the same column changes as
	 * the two rows.
	 */
	private void initTable() {
		inflate(context, R.layout.live_ranking_table, this);
		rankingTables = new RankingGroupHolder(this);
		rankingTables.header = findViewById(R.id.top);
		rankingTables.firstGroup = new RankingViewHolder(this, rankingTables.header);
		rankingTables.footer = findViewById(R.id.bottom);
		rankingTables.secondGroup = new RankingViewHolder(this, rankingTables.footer);
		adjustColumns(findViewById(R.id.title));
		adjustColumns(rankingTables.header);
		adjustColumns(rankingTables.footer);
	}

	private void adjustColumns(View summary) {
		if (type == 1) {
			summary.findViewById(R.id.winrate).setVisibility(View.GONE);
		} else if (type == 2) {
			View teamName = summary.findViewById(R.id.teamname);
			// The cast needs the team name's parent to be a LinearLayout; a weight of 0.4 lets the
			// name take the space freed by the two hidden columns.
			LayoutParams params = (LayoutParams) teamName.getLayoutParams();
			params.weight = 0.4F;
			teamName.setLayoutParams(params);
			summary.findViewById(R.id.draw).setVisibility(View.GONE);
			summary.findViewById(R.id.point).setVisibility(View.GONE);
		}
	}

	/**
	 * Appends at most three rows to container: the team's predecessor, the team itself and its
	 * successor in list order, and nothing when the team is absent. Backgrounds alternate by
	 * position, e.g. a team at index 0 gets white with a gray successor, while a team in the
	 * middle gets white, gray, white.
	 */
	private void fillRows(RankingGroup group, BaseTeamData teamData, LinearLayout container) {
		if (group == null || group.rankings == null || teamData == null || container == null) {
			return;
		}
		TeamRanking currentTeam = null, prevTeam = null, nextTeam = null;
		int curIndex = -1;
		for (int i = 0; i < group.rankings.size(); i++) {
			TeamRanking item = group.rankings.get(i);
			if (item.team != null && item.team.teamID == teamData.teamID) {
				curIndex = i;
				break;
			}
		}
		if (curIndex > -1) {
			currentTeam = group.rankings.get(curIndex);
			if (curIndex > 0) {
				prevTeam = group.rankings.get(curIndex - 1);
			}
			if (curIndex < group.rankings.size() - 1) {
				nextTeam = group.rankings.get(curIndex + 1);
			}
		}

		// Counts the rows already added, so the backgrounds still alternate when there is no
		// predecessor.
		int positionCounting = 0;
		if (prevTeam != null) {
			View item = inflater.inflate(R.layout.live_ranking_item, container, false);
			container.addView(item);
			item.setBackgroundResource(R.drawable.live_historyitem_white);
			adjustColumns(item);
			RankingViewHolder summary = new RankingViewHolder(this, item);
			summary.bind(prevTeam);
			// Neighbour rows get a muted text colour so the team's own row stands out.
			summary.teamNameView.setTextColor(0xFF969696);
			summary.winView.setTextColor(0xFF969696);
			summary.drawView.setTextColor(0xFF969696);
			summary.loseView.setTextColor(0xFF969696);
			summary.pointView.setTextColor(0xFF969696);
			++positionCounting;
		}
		if (currentTeam != null) {
			View item = inflater.inflate(R.layout.live_ranking_item, container, false);
			container.addView(item);
			if (positionCounting == 0) {
				item.setBackgroundResource(R.drawable.live_historyitem_white);
			} else {
				item.setBackgroundResource(R.drawable.live_historyitem_gray);
			}
			adjustColumns(item);
			RankingViewHolder summary = new RankingViewHolder(this, item);
			summary.bind(currentTeam);
			++positionCounting;
		}
		if (nextTeam != null) {
			View item = inflater.inflate(R.layout.live_ranking_item, container, false);
			container.addView(item);
			if (positionCounting == 1) {
				item.setBackgroundResource(R.drawable.live_historyitem_gray);
			} else {
				item.setBackgroundResource(R.drawable.live_historyitem_white);
			}
			adjustColumns(item);
			RankingViewHolder summary = new RankingViewHolder(this, item);
			summary.bind(nextTeam);
			summary.teamNameView.setTextColor(0xFF969696);
			summary.winView.setTextColor(0xFF969696);
			summary.drawView.setTextColor(0xFF969696);
			summary.loseView.setTextColor(0xFF969696);
			summary.pointView.setTextColor(0xFF969696);
		}
	}

	/**
	 * Works like findHostGroup but for the guest team, leaving its row in guestRow.
	 */
	private RankingGroup findGuestGroup(LiveRankingSeason season) {
		if (season != null && season.rankinggroup != null) {
			for (RankingGroup item : season.rankinggroup) {
				if ((guestRow = findRowForTeam(guestTeam.teamID, item)) != null) {
					return item;
				}
			}
		}
		return null;
	}

	/**
	 * rankTitle, rankRow and rankDivider hold the host group's title, rows and header, and
	 * rankScore, rankContent and rankIcon hold the guest group's; only the two headers are
	 * adjusted here because fillRows adjusts each row it adds.
	 */
	private void initGroupTable() {
		inflate(context, R.layout.live_ranking_grouptable, this);
		groupTables = new RankingItemHolder(this);
		groupTables.rankTitle = (TextView) findViewById(R.id.hostgroup);
		groupTables.rankRow = (LinearLayout) findViewById(R.id.hosttable);
		groupTables.rankScore = (TextView) findViewById(R.id.guestgroup);
		groupTables.rankContent = (LinearLayout) findViewById(R.id.guesttable);
		groupTables.rankDivider = findViewById(R.id.hostheader);
		groupTables.rankIcon = findViewById(R.id.guestheader);
		adjustColumns(groupTables.rankDivider);
		adjustColumns(groupTables.rankIcon);
	}

	/**
	 * Compares references, so this is also true when neither team was found and both groups are
	 * null.
	 */
	private boolean isSameGroup() {
		return hostGroup == guestGroup;
	}

	/**
	 * Only the first season of type 1 is used; the result is null when seasons is null or no
	 * season has that type.
	 */
	private LiveRankingSeason findTypeOneSeason() {
		if (seasons != null) {
			for (LiveRankingSeason item : seasons) {
				if (item.type == 1) {
					return item;
				}
			}
		}
		return null;
	}

	@Override
	public void setCompetitionData(SportsSummary summary) {
		this.summary = summary;
	}

	@Override
	public void setModuleData(SportsModule module) {
		if (module != null && "t_competition_score_1".equals(module.tid)) {
			// Unchecked cast that takes the items of a module with this tid to be seasons.
			seasons = (List<LiveRankingSeason>) module.items;
			if (seasons != null && summary != null && summary.hostteam != null && summary.guestteam != null) {
				hostTeam = summary.hostteam;
				guestTeam = summary.guestteam;
				currentSeason = findTypeOneSeason();
				hostGroup = findHostGroup(currentSeason);
				guestGroup = findGuestGroup(currentSeason);
				if (isSameGroup()) {
					if (rankingTables == null) {
						initTable();
					}
					// Rows are bound only when both teams were found. The row whose compareRank
					// against the other is negative goes on top, so an equal comparison puts the
					// guest first.
					if (hostRow != null && guestRow != null) {
						if (hostRow.compareRank(guestRow) < 0) {
							rankingTables.firstGroup.bind(hostRow);
							rankingTables.secondGroup.bind(guestRow);
						} else {
							rankingTables.firstGroup.bind(guestRow);
							rankingTables.secondGroup.bind(hostRow);
						}
						rankingTables.header.setBackgroundResource(R.drawable.live_historyitem_white);
						rankingTables.footer.setBackgroundResource(R.drawable.live_historyitem_gray);
					}
				} else {
					if (groupTables == null) {
						initGroupTable();
					}
					if (hostGroup != null) {
						groupTables.rankTitle.setText(hostGroup.name);
						// Clearing first stops repeated module updates from stacking duplicate
						// rows.
						groupTables.rankRow.removeAllViews();
						fillRows(hostGroup, hostTeam, groupTables.rankRow);
					} else { // hide group
						groupTables.rankDivider.setVisibility(View.GONE);
						groupTables.rankTitle.setVisibility(View.GONE);
						groupTables.rankRow.setVisibility(View.GONE);
					}
					if (guestGroup != null) {
						groupTables.rankScore.setText(guestGroup.name);
						groupTables.rankContent.removeAllViews();
						fillRows(guestGroup, guestTeam, groupTables.rankContent);
					} else {
						groupTables.rankIcon.setVisibility(View.GONE);
						groupTables.rankScore.setVisibility(View.GONE);
						groupTables.rankContent.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	/**
	 * The ranking display does not depend on match status, so status changes are ignored.
	 */
	@Override
	public void setStatus(SportsStatus status) {

	}

	/**
	 * 1:积分排名 2:晋级形势
	 */
	public void setType(int type) {
		// Only affects views inflated after this call, because adjustColumns runs as each header
		// and row is created.
		this.type = type;
	}
}
