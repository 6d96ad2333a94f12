/*
 * Renders a two-team statistics panel: a header with the host and guest icons and names, then one
 * row per statistic. Each row shows the two counts and a pair of progress bars with each side's
 * share. setCompetitionData only stores the summary, and setModuleData reads it to fill the header
 * before building or refreshing the rows, so the summary must arrive first for the header to show.
 * Rows are created lazily, reused by position on later updates and trimmed when the new list is
 * shorter. Clicks on the two team images go to separate listeners that receive this view.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.CompetitionView;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.BaseTeamData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LiveTeamStatisticModule.StatisticData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsModule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsSummary;

import java.util.ArrayList;
import java.util.List;

public class LiveTeamStatisticView extends LinearLayout implements CompetitionView {

	/**
	 * One inflated row per statistic, kept in display order. Rows are reused by index across
	 * updates, and each row carries its TeamStatHolder as the view tag.
	 */
	private List<View> itemViews = new ArrayList<View>();
	private AsyncImageView hostImageView;
	private AsyncImageView guestImageView;
	private TextView hostNameView;
	private TextView guestNameView;
	/**
	 * Set through setCompetitionData. setModuleData reads it for the team icons and names, so the
	 * summary must be supplied before the module for the header to fill.
	 */
	private SportsSummary competitionSummary;
	BaseTeamData hostTeam;
	BaseTeamData guestTeam;
	private Context context;
	private Resources resources;

	public LiveTeamStatisticView(Context context) {
		super(context);
		this.context = context;
		resources = context.getResources();
		initViews();
	}

	private void initViews() {
		setOrientation(VERTICAL);

		// The dp_20 dimension pads the left, right and bottom edges, leaving the top flush.
		int width = resources.getDimensionPixelOffset(R.dimen.dp_20);
		setPadding(width, 0, width, width);
		// Inflates the header layout directly into this view, so the team image and name views
		// below are children found with findViewById.
		inflate(context, R.layout.live_soccer_statistic, this);
		hostImageView = (AsyncImageView)findViewById(R.id.hostimg);
		guestImageView = (AsyncImageView)findViewById(R.id.guestimg);
		hostNameView = (TextView)findViewById(R.id.hostname);
		guestNameView = (TextView)findViewById(R.id.guestname);
		hostImageView.setOnClickListener(new HomeTeamClickListener(this));
		guestImageView.setOnClickListener(new GuestTeamClickListener(this));
	}

	@Override
	public void setModuleData(SportsModule data) {
		// Only a module whose tid equals this exact string is rendered. Any other module, or null,
		// leaves the view unchanged.
		if (data != null && "t_competition_schedule_team_statistics_1".equals(data.tid)) {
			if (competitionSummary != null) {
				hostTeam = competitionSummary.hostteam;
				if (hostTeam != null) {
					hostImageView.setImageUrl(hostTeam.teamIcon, R.drawable.team_default);
					hostNameView.setText(hostTeam.teamName);
				}
				guestTeam = competitionSummary.guestteam;
				if (guestTeam != null) {
					guestImageView.setImageUrl(guestTeam.teamIcon, R.drawable.team_default);
					guestNameView.setText(guestTeam.teamName);
				}
			}
			if (data.items != null) {
				for (int i = 0; i < data.items.size(); i++) {
					TeamStatHolder holder;
					// Existing rows are reused in place. Only indexes past the current row count
					// inflate new ones.
					if (i < itemViews.size()) {
						holder = (TeamStatHolder) itemViews.get(i).getTag();
					} else {
						View itemView = inflate(context, R.layout.live_soccer_statistic_item, null);
						holder = new TeamStatHolder(this);
						holder.rankValue = (TextView) itemView.findViewById(R.id.name);
						holder.nameText = (TextView) itemView.findViewById(R.id.hostscore);
						holder.leftBar = (ProgressBar) itemView.findViewById(R.id.hostbar);
						holder.teamText = (TextView) itemView.findViewById(R.id.guestscore);
						holder.rightBar = (ProgressBar) itemView.findViewById(R.id.guestbar);

						itemView.setTag(holder);
						itemViews.add(itemView);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						// The first row gets its own top margin to separate it from the header.
						// Later rows use the regular spacing.
						if (i == 0) {
							params.topMargin = resources.getDimensionPixelOffset(R.dimen.live_statistic_firstmargin);
						} else {
							params.topMargin = resources.getDimensionPixelOffset(R.dimen.live_statistic_margin);
						}
						addView(itemView, params);
					}
					
					StatisticData statisticData = (StatisticData)data.items.get(i);
					holder.rankValue.setText(statisticData.name);
					holder.nameText.setText(Integer.toString(statisticData.home));
					holder.teamText.setText(Integer.toString(statisticData.guest));
					// Each bar shows its side's share of the sum. With home 6 and guest 4 the
					// total is 10.0, giving 60 and 40; the float total keeps the division
					// fractional. If both are 0 the division gives NaN, and the int cast yields 0
					// for both bars.
					float totalValue = statisticData.home + statisticData.guest;
					int leftValue = (int) (statisticData.home / totalValue * 100);
					int rightValue = (int) (statisticData.guest / totalValue * 100);
					holder.leftBar.setProgress(leftValue);
					holder.rightBar.setProgress(rightValue);
					// The smaller side's bar is grayed. On a tie the else branch highlights the
					// host bar and grays the guest bar.
					if (leftValue < rightValue) {
						holder.leftBar.setProgressDrawable(resources.getDrawable(R.drawable.live_statisticbar_left_gray));
						holder.rightBar.setProgressDrawable(resources.getDrawable(R.drawable.live_statisticbar_right));
					} else {
						holder.leftBar.setProgressDrawable(resources.getDrawable(R.drawable.live_statisticbar_left));
						holder.rightBar.setProgressDrawable(resources.getDrawable(R.drawable.live_statisticbar_right_gray));
					}
				}
				if (data.items.size() < itemViews.size()) {
					// drop the trailing item views that no longer have data
					for (int i = itemViews.size() - 1; i >= data.items.size(); i--) {
						removeView(itemViews.remove(i));
					}
				}

			}
		}
	}

	@Override
	public void setCompetitionData(SportsSummary data) {
		competitionSummary = data;
	}

	/**
	 * Status changes do not affect this view.
	 */
	@Override
	public void setStatus(SportsStatus status) {

	}
}
