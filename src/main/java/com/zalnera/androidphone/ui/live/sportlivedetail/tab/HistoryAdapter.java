/*
 * Feeds an expandable list with three fixed groups of past match results, all read from the owning
 * HistoryFragment: group 0 reads gameHistory, group 1 reads hostHistory and group 2 reads
 * guestHistory. In each group the first child is a subtitle row, and each later child maps to a
 * history entry shifted back by one. getChildrenCount, getMatch and getChildType must all agree on
 * that offset. getChildView picks one of three row layouts by child type and fills match rows
 * through a HistoryItemHolder stored as the view tag. getGroupView builds the group headers: a
 * title, plus win, draw and loss counts for groups 1 and 2.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.tab;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.MatchResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class HistoryAdapter extends BaseExpandableListAdapter {

	HistoryAdapter(HistoryFragment historyFragment) {
		this.historyFragment = historyFragment;
	}

	/**
	 * Maps a child position to its history entry: position 0 is the subtitle row and yields null,
	 * and position n reads entry n - 1 of the group's list. It also returns null when the group's
	 * history or its list is absent, or when the group is outside 0 to 2. Example: group 1, child
	 * 3 returns hostHistory.history.get(2).
	 */
	public MatchResult getMatch(int group, int childPosition) {

		// the first child of each group is its subtitle row
		if (childPosition == 0) {
			return null;
		}

		MatchResult match = null;

		switch (group) {
		case 0:
			if (historyFragment.gameHistory != null
					&& historyFragment.gameHistory.history != null) {
				match = historyFragment.gameHistory.history.get(childPosition - 1);
			}
			break;

		case 1:
			if (historyFragment.hostHistory != null
					&& historyFragment.hostHistory.history != null) {
				match = historyFragment.hostHistory.history.get(childPosition - 1);
			}
			break;

		case 2:
			if (historyFragment.guestHistory != null
					&& historyFragment.guestHistory.history != null) {
				match = historyFragment.guestHistory.history.get(childPosition - 1);
			}
			break;

		default:
			break;
		}

		return match;
	}

	@Override
	public Object getChild(int group, int childPosition) {
		return getMatch(group, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * There are three row kinds: 0 is the plain subtitle of group 0, 1 is the team subtitle of
	 * groups 1 and 2, and 2 is a match row. This must stay consistent with getChildTypeCount so
	 * the list only hands back a recycled view of the same kind.
	 */
	@Override
	public int getChildType(int groupPosition, int childPosition) {
		if (childPosition == 0) {
			if (groupPosition == 0) {
				return 0;
			} else {
				return 1;
			}
		} else {
			return 2;
		}
	}

	@Override
	public int getChildTypeCount() {
		return 3;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// holder stays null for both subtitle kinds; only match rows create and tag a
		// HistoryItemHolder, and only match rows read it further down.
		HistoryItemHolder holder = null;
		if (convertView == null) {
			if (getChildType(groupPosition, childPosition) == 0) {
				convertView = historyFragment.layoutInflater.inflate(R.layout.live_againsthistory_subtitle, parent, false);
			} else if (getChildType(groupPosition, childPosition) == 1) {
				convertView = historyFragment.layoutInflater.inflate(R.layout.live_againsthistory_subtitle_team, parent, false);
			} else {
				convertView = historyFragment.layoutInflater.inflate(R.layout.live_againsthistory_item, parent, false);
				holder = new HistoryItemHolder(historyFragment);
				holder.nameText = (TextView) convertView.findViewById(R.id.seasonname);
				// homeText is bound to the date view, awayText to the host view, timeText to the
				// vs view and scoreText to the guest view, and the code below fills them in that
				// sense.
				holder.homeText = (TextView) convertView.findViewById(R.id.date);
				holder.awayText = (TextView) convertView.findViewById(R.id.host);
				holder.timeText = (TextView) convertView.findViewById(R.id.vs);
				holder.scoreText = (TextView) convertView.findViewById(R.id.guest);
				convertView.setTag(holder);
			}
		} else {
			holder = (HistoryItemHolder) convertView.getTag();
		}

		// Even child positions get the gray background and odd ones white, so the subtitle at
		// position 0 is gray and the match rows alternate after it.
		if (childPosition % 2 == 0) {
			convertView.setBackgroundResource(R.drawable.live_historyitem_gray);
		} else {
			convertView.setBackgroundResource(R.drawable.live_historyitem_white);
		}

		// Team subtitle rows show a crest from the fragment's summary, falling back to
		// team_default: the host team's icon in group 1 and the guest team's in group 2. Nothing
		// is set while summary is null.
		if (getChildType(groupPosition, childPosition) == 1) {

			if (historyFragment.summary != null) {
				switch (groupPosition) {
				case 1:
					AsyncImageView imageView = (AsyncImageView) convertView.findViewById(R.id.host);

					imageView.setImageUrl(historyFragment.summary.hostteam.teamIcon,
							R.drawable.team_default);

					break;
				case 2:
					imageView = (AsyncImageView) convertView.findViewById(R.id.host);
					imageView.setImageUrl(historyFragment.summary.guestteam.teamIcon,
							R.drawable.team_default);

					break;

				default:
					break;
				}
			}
		} else if (getChildType(groupPosition, childPosition) == 2) {
			MatchResult match = getMatch(groupPosition, childPosition);
			// Rows whose entry, or either of whose teams, is missing are returned without setting
			// any text.
			if (match == null) {
				return convertView;
			}

			if (match.hostTeam == null || match.guestTeam == null) {
				return convertView;
			}

			holder.nameText.setText(match.competitionName);

			// match.date is treated as milliseconds since the epoch and shown as a day in the
			// device's default locale.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			String dateString = df.format(new Date(match.date));

			holder.homeText.setText(dateString);

			// Group 0 shows both team names and the score in host:guest order, as recorded.
			switch (groupPosition) {
			case 0:
				holder.awayText.setText(match.hostTeam.teamName);
				holder.scoreText.setText(match.guestTeam.teamName);
				holder.timeText.setText(String.format("%d:%d", match.hostScore, match.guestScore));
				break;

			case 1:
				// In the per-team groups each row is shown from the tracked team's side, found by
				// comparing its teamID with the match host's. If the tracked team was the host,
				// the label reads host, the opponent is the guest and the score stays host:guest.
				// Otherwise the label reads guest, the opponent is the host and the score is
				// swapped. Example: the tracked team was the guest in a 1:3 match, so the row
				// shows guest, the host's name and 3:1.
				if (historyFragment.hostHistory.team.teamID == match.hostTeam.teamID) {
					holder.awayText.setText(R.string.host);
					holder.scoreText.setText(match.guestTeam.teamName);
					holder.timeText.setText(String.format("%d:%d", match.hostScore, match.guestScore));
				} else {
					holder.awayText.setText(R.string.guest);
					holder.scoreText.setText(match.hostTeam.teamName);
					holder.timeText.setText(String.format("%d:%d", match.guestScore, match.hostScore));
				}
				break;

			case 2:
				// Same perspective rule as group 1, with the guest team's history as the tracked
				// team.
				if (historyFragment.guestHistory.team.teamID == match.hostTeam.teamID) {
					holder.awayText.setText(R.string.host);
					holder.scoreText.setText(match.guestTeam.teamName);
					holder.timeText.setText(String.format("%d:%d", match.hostScore, match.guestScore));
				} else {
					holder.awayText.setText(R.string.guest);
					holder.scoreText.setText(match.hostTeam.teamName);
					holder.timeText.setText(String.format("%d:%d", match.guestScore, match.hostScore));
				}
				break;

			default:
				break;
			}
		}

		return convertView;
	}

	/**
	 * Counts one subtitle row plus one row per history entry. A group with no history or no list
	 * has no children at all, not even its subtitle. Example: five head-to-head matches give six
	 * children in group 0.
	 */
	@Override
	public int getChildrenCount(int group) {
		switch (group) {
		case 0:
			if (historyFragment.gameHistory != null
					&& historyFragment.gameHistory.history != null) {
				return historyFragment.gameHistory.history.size() + 1;
			}
			break;

		case 1:
			if (historyFragment.hostHistory != null
					&& historyFragment.hostHistory.history != null) {
				return historyFragment.hostHistory.history.size() + 1;
			}
			break;

		case 2:
			if (historyFragment.guestHistory != null
					&& historyFragment.guestHistory.history != null) {
				return historyFragment.guestHistory.history.size() + 1;
			}
			break;

		default:
			break;
		}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Group rows need no backing object, because getGroupView reads the fragment directly.
		return null;
	}

	@Override
	public int getGroupCount() {
		// The group count is fixed at three even when a group has no data; getGroupView hides
		// empty per-team groups instead.
		return 3;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		HistoryGroupHolder holder = null;

		if (convertView == null) {
			convertView = historyFragment.layoutInflater.inflate(
					R.layout.live_againsthistory_title, parent, false);
			convertView.setClickable(true);

			holder = new HistoryGroupHolder(historyFragment);
			holder.titleText = (TextView) convertView.findViewById(R.id.recent);
			// In the group holder, dateText, resultText and venueText carry the win, draw and loss
			// counts respectively.
			holder.dateText = (TextView) convertView.findViewById(R.id.win);
			holder.resultText = (TextView) convertView.findViewById(R.id.draw);
			holder.venueText = (TextView) convertView.findViewById(R.id.lose);
			convertView.setTag(holder);
		} else {
			holder = (HistoryGroupHolder) convertView.getTag();
		}

		String title = null;

		switch (groupPosition) {
		case 0:
			convertView.setVisibility(View.VISIBLE);

			title = historyFragment.context.getString(R.string.against_history); 
			// Without head-to-head data the title gets a fixed suffix, and the three count views
			// are hidden either way because group 0 shows no tally.
			if (historyFragment.gameHistory == null) {
				title += " (无)";
			}
			holder.titleText.setText(title);

			holder.dateText.setVisibility(View.GONE);
			holder.resultText.setVisibility(View.GONE);
			holder.venueText.setVisibility(View.GONE);

			break;

		case 1:
			// The per-team header is hidden with GONE when that side has no history. Otherwise its
			// visibility and the count views are set back to VISIBLE, because a recycled header
			// may have been hidden before.
			if (historyFragment.hostHistory != null) {
				convertView.setVisibility(View.VISIBLE);

				// The title is set only when the team object is present.
				if (historyFragment.hostHistory.team != null) {
					String playHost = String.format(historyFragment.context.getString(R.string.recent_history),
							historyFragment.hostHistory.team.teamName);
					holder.titleText.setText(playHost);
				}
				// The win_n, draw_n and lose_n format strings each take one count from the
				// history: win, flat and lose.
				holder.dateText.setText(String.format(historyFragment.context.getString(R.string.win_n),
						historyFragment.hostHistory.win));
				holder.resultText.setText(String.format(historyFragment.context.getString(R.string.draw_n),
						historyFragment.hostHistory.flat));
				holder.venueText.setText(String.format(historyFragment.context.getString(R.string.lose_n),
						historyFragment.hostHistory.lose));

				holder.dateText.setVisibility(View.VISIBLE);
				holder.resultText.setVisibility(View.VISIBLE);
				holder.venueText.setVisibility(View.VISIBLE);
			} else {
				convertView.setVisibility(View.GONE);
			}

			break;

		case 2:
			// Same as group 1, using the guest team's record.
			if (historyFragment.guestHistory != null) {
				convertView.setVisibility(View.VISIBLE);

				if (historyFragment.guestHistory.team != null) {
					String playHost = String.format(historyFragment.context.getString(R.string.recent_history),
							historyFragment.guestHistory.team.teamName);
					holder.titleText.setText(playHost);
				}
				holder.dateText.setText(String.format(historyFragment.context.getString(R.string.win_n),
						historyFragment.guestHistory.win));
				holder.resultText.setText(String.format(historyFragment.context.getString(R.string.draw_n),
						historyFragment.guestHistory.flat));
				holder.venueText.setText(String.format(historyFragment.context.getString(R.string.lose_n),
						historyFragment.guestHistory.lose));

				holder.dateText.setVisibility(View.VISIBLE);
				holder.resultText.setVisibility(View.VISIBLE);
				holder.venueText.setVisibility(View.VISIBLE);
			} else {
				convertView.setVisibility(View.GONE);
			}

			break;

		default:
			break;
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
	 * Owning fragment that supplies the inflater, the context, the summary and the three history
	 * records read on every call.
	 */
	final HistoryFragment historyFragment;
}
