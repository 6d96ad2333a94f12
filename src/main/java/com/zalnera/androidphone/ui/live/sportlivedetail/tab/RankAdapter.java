/*
 * Flattens ranking seasons into one list of ranking groups for an expandable list, showing each
 * group either as a standings table or as a list of matches. setSeasons must run before the list
 * asks for views. It builds the flat groups list and a map from each group to its season's index.
 * getGroupType uses that map to read the season's type, which also decides the kind of each child
 * row. Standings rows use RankViewHolder with rank-colored badges, match rows use MatchViewHolder,
 * and headers use RankGroupViewHolder in one of two layouts. Column visibility and colors come
 * from the owning RankFragment's matchType, resources and hasRankingGroups.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.tab;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.BaseTeamData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LiveRankingModule.LiveRankingSeason;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.RankingGroup;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.TeamRanking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class RankAdapter extends BaseExpandableListAdapter {

	RankAdapter(RankFragment rankFragment) {
		this.rankFragment = rankFragment;
	}

	/**
	 * Reads the child straight from the group's rankings list with no bounds or null check. It
	 * relies on getChildrenCount having returned 0 for a group whose list is null.
	 */
	public TeamRanking getRankingEntry(int groupPosition, int childPosition) {
		return getRankGroup(groupPosition).rankings.get(childPosition);
	}

	public RankingGroup getRankGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	/**
	 * A null argument is ignored and leaves the previous data in place. Otherwise the list is kept
	 * by reference and the groups are rebuilt in season order, each mapped to its season's index.
	 * Seasons with a null group list add nothing. Example: season A with groups g1 and g2, and
	 * season B with g3, give groups [g1, g2, g3] and indexes {g1:0, g2:0, g3:1}.
	 */
	public void setSeasons(List<LiveRankingSeason> seasons) {
		if (seasons == null) {
			return;
		}

		this.seasons = seasons;
		groupIndexes = new HashMap<RankingGroup, Integer>();
		groups = new ArrayList<RankingGroup>();
		
		for (int seasonIndex = 0; seasonIndex < seasons.size(); seasonIndex++) {
			LiveRankingSeason season = seasons.get(seasonIndex);

			if (season.rankinggroup != null) {
				for (RankingGroup group : season.rankinggroup) {
					groups.add(group);
					groupIndexes.put(group, seasonIndex);
				}
			}
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getRankingEntry(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		// A child row uses the same kind as its group: 0 for standings, 1 for match lists.
		return getGroupType(groupPosition);
	}

	@Override
	public int getChildTypeCount() {
		return 2;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// orderInt stays 0 when the order text does not parse, and 0 lands on the default dark
		// gray badge.
		int orderInt = 0;

		if (getChildType(groupPosition, childPosition) == 0) {

			RankViewHolder holder = null;

			if (convertView == null) {
				convertView = rankFragment.layoutInflater.inflate(R.layout.live_ranking_item, parent, false);
				holder = new RankViewHolder(rankFragment, convertView);
				convertView.setTag(holder);

				// Columns are hidden once, when the row is first inflated: matchType 1 drops the
				// win-rate column, and matchType 2 drops draw and point.
				if (rankFragment.matchType == 1) {
					holder.winRate.setVisibility(View.GONE);
				}
				else if (rankFragment.matchType == 2) {
					holder.draw.setVisibility(View.GONE);
					holder.point.setVisibility(View.GONE);
				}
			}
			else {
				holder = (RankViewHolder) convertView.getTag();
			}

			// Standings rows start white at position 0 and alternate with gray, the reverse of the
			// history rows.
			if (childPosition % 2 == 0) {
				convertView.setBackgroundResource(R.drawable.live_historyitem_white);
			} else {
				convertView.setBackgroundResource(R.drawable.live_historyitem_gray);
			}

			TeamRanking ranking = getRankingEntry(groupPosition, childPosition);
			try {
				orderInt = Integer.parseInt(ranking.order);
			}
			catch (Exception e) {
				LogUtils.warn("invalid ranking order");
			}

			// Badge color by place: 1 is red, 2 orange, 3 yellow, and any other value dark gray.
			// Example: an order of "3" in a grouped table gives dark gray.
			switch (orderInt) {
			case 1:
				holder.rank.setBackgroundColor(rankFragment.resources.getColor(R.color.live_red));
				break;
			case 2:
				holder.rank.setBackgroundColor(rankFragment.resources.getColor(R.color.default_orange_color));
				break;
			case 3:
				// with ranking groups the third place falls through to the default color
				if (!rankFragment.hasRankingGroups()) {
					holder.rank.setBackgroundColor(rankFragment.resources.getColor(R.color.live_yellow));
					break;
				}
			default:
				holder.rank.setBackgroundColor(rankFragment.resources.getColor(R.color.live_dgray));
				break;

			}
			// The badge text is the raw order string, so an order that does not parse still shows
			// as written.
			holder.rank.setText(ranking.order);

			// The icon and name are set only when the entry has a team.
			if (ranking.team != null) {
				holder.teamIcon.setImageUrl(ranking.team.teamIcon,
						R.drawable.team_default);
				holder.teamName.setText(ranking.team.teamName);
			}
			
			holder.win.setText(ranking.win);
			holder.draw.setText(ranking.flat);
			holder.lose.setText(ranking.lose);
			holder.point.setText(ranking.score);
			holder.winRate.setText(ranking.winRate);
		}
		else {
			MatchViewHolder holder = null;

			if (convertView == null) {

				convertView = rankFragment.layoutInflater.inflate(R.layout.live_ranking_item2, parent, false);

				holder = new MatchViewHolder(rankFragment);
				holder.date = (TextView) convertView.findViewById(R.id.date);
				holder.host = (TextView) convertView.findViewById(R.id.host);
				holder.score = (TextView) convertView.findViewById(R.id.score);
				holder.guest = (TextView) convertView.findViewById(R.id.guest);

				convertView.setTag(holder);
			} else {
				holder = (MatchViewHolder) convertView.getTag();
			}

			TeamRanking ranking = getRankingEntry(groupPosition, childPosition);

			holder.date.setText(ranking.matchStartDate);

			if (ranking.team != null) {
				holder.host.setText(ranking.team.teamName);
			}

			if (ranking.guestTeam != null) {
				holder.guest.setText(ranking.guestTeam.teamName);
			}
			
			// The score reads score:guestScore only when both parts are non-empty; otherwise the
			// row shows vs.
			if (!TextUtils.isEmpty(ranking.score) && !TextUtils.isEmpty(ranking.guestScore)) {
				holder.score.setText(ranking.score + ":" + ranking.guestScore);
			}
			else {
				holder.score.setText("vs");
			}

			// Every match row except the last in its group gets the middle background; the last
			// one gets the bottom background.
			if (childPosition < getChildrenCount(groupPosition) - 1) {
				convertView.setBackgroundResource(R.drawable.live_ranking_item_mid);
			} else {
				convertView.setBackgroundResource(R.drawable.live_ranking_item_bottom);
			}
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		RankingGroup group = getRankGroup(groupPosition);
		// A group with a null rankings list reports no children, which keeps getRankingEntry from
		// ever being called on it.
		return group.rankings != null ? group.rankings.size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getRankGroup(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// Until setSeasons has run with a non-null list, groups is null and the list is empty.
		return groups != null ? groups.size() : 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getGroupType(int groupPosition) {
		// Looks up the group's season through groupIndexes: season type 1 gives kind 0
		// (standings), and any other type gives kind 1 (match list).
		RankingGroup group = groups.get(groupPosition);
		LiveRankingSeason rankingSeason = seasons.get(groupIndexes.get(group));
		return rankingSeason.type == 1 ? 0 : 1;
	}

	@Override
	public int getGroupTypeCount() {
		return 2;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		if (getGroupType(groupPosition) == 0) {
			RankGroupViewHolder holder;

			if (convertView == null) {

				convertView = rankFragment.layoutInflater.inflate(R.layout.live_ranking_grouptitle, parent, false);
				holder = new RankGroupViewHolder(rankFragment);
				holder.groupName = (TextView) convertView.findViewById(R.id.groupname);
				View headerView = convertView.findViewById(R.id.header);
				holder.teamNameView = headerView.findViewById(R.id.teamname);
				holder.drawView = headerView.findViewById(R.id.draw);
				holder.winRateView = headerView.findViewById(R.id.winrate);
				holder.pointView = headerView.findViewById(R.id.point);
				convertView.setTag(holder);
			}
			else {
				holder = (RankGroupViewHolder) convertView.getTag();
			}
			
			// The column headers are hidden by the same matchType rule as the rows, but here it is
			// applied on every bind.
			if (rankFragment.matchType == 1) {
				holder.winRateView.setVisibility(View.GONE);
			}
			else if (rankFragment.matchType == 2) {
				holder.drawView.setVisibility(View.GONE);
				holder.pointView.setVisibility(View.GONE);
			}

			RankingGroup group = getRankGroup(groupPosition);
			holder.groupName.setText(group.name);
			// The group name is hidden when the fragment has no ranking groups.
			if (!rankFragment.hasRankingGroups()) {
				holder.groupName.setVisibility(View.GONE);
			}
		} else {
			RankGroupViewHolder holder;

			if (convertView == null) {
				convertView = rankFragment.layoutInflater.inflate(R.layout.live_ranking_grouptitle2, parent, false);
				holder = new RankGroupViewHolder(rankFragment);
				holder.groupName = (TextView) convertView.findViewById(R.id.groupname);
				holder.hostName = (TextView) convertView.findViewById(R.id.hostname);
				holder.guestName = (TextView) convertView.findViewById(R.id.guestname);
				holder.score = (TextView) convertView.findViewById(R.id.score);
				convertView.setTag(holder);
			} else {
				holder = (RankGroupViewHolder) convertView.getTag();
			}

			RankingGroup group = getRankGroup(groupPosition);
			LiveRankingSeason rankingSeason = seasons.get(groupIndexes.get(group));
			// The season name appears only above the first group of its season, tested by object
			// identity against the season's first group.
			if (rankingSeason.rankinggroup.get(0) == group) {
				holder.groupName.setText(rankingSeason.seasonname);
				holder.groupName.setVisibility(View.VISIBLE);
			}
			else {
				holder.groupName.setVisibility(View.GONE);
			}

			// An empty group clears the three summary fields and returns early.
			if (group.rankings == null || group.rankings.size() <= 0) {
				holder.hostName.setText(null);
				holder.guestName.setText(null);
				holder.score.setText(null);
				return convertView;
			}

			BaseTeamData host = null;
			BaseTeamData guest = null;
			TeamRanking ranking;
			int hostScore = 0;
			int guestScore = 0;

			// sum up the scores of all matches from the first entry's host team's point of view
			for (int i = 0; i < group.rankings.size(); i++) {
				ranking = group.rankings.get(i);

				// The first entry fixes which teams are host and guest in the header. If either
				// team is missing, the loop stops and the header shows no names and 0:0. Example:
				// entries A 2:1 B and B 0:3 A give host A, guest B and a total of 5:1.
				if (i == 0) {
					host = ranking.team;
					guest = ranking.guestTeam;
					if (host == null || guest == null) {
						break;
					}
				}

				// An entry whose team is the fixed host adds its scores as they stand. Any other
				// entry, including one with no team, is counted with the two sides swapped.
				if (ranking.team != null && ranking.team.teamID == host.teamID) {
					hostScore += ParseUtil.parseInt(ranking.score);
					guestScore += ParseUtil.parseInt(ranking.guestScore);
				} else {
					hostScore += ParseUtil.parseInt(ranking.guestScore);
					guestScore += ParseUtil.parseInt(ranking.score);
				}
			}

			String teamName = host != null ? host.teamName : null;
			holder.hostName.setText(teamName);
			
			teamName = guest != null ? guest.teamName : null;
			holder.guestName.setText(teamName);
			
			holder.score.setText(hostScore + ":" + guestScore);
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	/**
	 * Kept so getGroupType can map a group back to its season.
	 */
	private List<LiveRankingSeason> seasons;
	/**
	 * All ranking groups of all seasons in order; positions in this list are the group positions.
	 */
	private List<RankingGroup> groups;
	/**
	 * Season index for each group object.
	 */
	private Map<RankingGroup, Integer> groupIndexes;
	
	final RankFragment rankFragment;
}
