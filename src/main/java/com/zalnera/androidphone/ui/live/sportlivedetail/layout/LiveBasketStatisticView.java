/*
 * Fills a basketball scoreboard of two rows, one per team, with a total, four period columns and,
 * when needed, one extra overtime column. setCompetitionData must store the summary first, because
 * setModuleData uses its host and guest team IDs to send each score item to updateHostScore or
 * updateGuestScore. Those methods fill the row and add the overtime column the first time one is
 * needed. When either team's column is newly added, setModuleData adds a matching overtime heading
 * to the title row once.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.CompetitionView;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LiveBasketScoreModule$ScoreData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsModule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsSummary;

import java.util.ArrayList;
import java.util.List;

public class LiveBasketStatisticView extends LinearLayout implements CompetitionView {

	private Context context;

	private LinearLayout titleLayout, hostScoreLayout, guestScoreLayout;

	private AsyncImageView hostLogo, guestLogo;

	private TextView hostTotal, guestTotal;

	/**
	 * The four period views, in period order; index i holds score[i + 1].
	 */
	private List<TextView> hostScoreViews = new ArrayList<TextView>();

	private List<TextView> guestScoreViews = new ArrayList<TextView>();

	/**
	 * Created lazily on the first overtime and then updated in place by later calls.
	 */
	private TextView hostOvertimeView, guestOvertimeView;

	/**
	 * Guards the title row so the overtime heading is inserted only once.
	 */
	private boolean overtimeTitleAdded;

	/**
	 * Must be set before setModuleData; while it is null, every score item is skipped.
	 */
	private SportsSummary competition;

	public LiveBasketStatisticView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	private void initViews() {
		setOrientation(HORIZONTAL);
		context.getResources().getDimensionPixelOffset(
				R.dimen.dp_14);
		int paddingTB = context.getResources().getDimensionPixelOffset(
				R.dimen.dp_20);
		// Padding on the left, right and bottom only; the top stays 0.
		setPadding(paddingTB, 0, paddingTB, paddingTB);
		inflate(context, R.layout.live_basket_statistic, this);
		titleLayout = (LinearLayout) findViewById(R.id.title);
		hostScoreLayout = (LinearLayout) findViewById(R.id.hostscore);
		guestScoreLayout = (LinearLayout) findViewById(R.id.guestscore);

		hostLogo = (AsyncImageView) findViewById(R.id.hostimg);
		guestLogo = (AsyncImageView) findViewById(R.id.guestimg);

		hostScoreViews.add((TextView) findViewById(R.id.host1));
		hostScoreViews.add((TextView) findViewById(R.id.host2));
		hostScoreViews.add((TextView) findViewById(R.id.host3));
		hostScoreViews.add((TextView) findViewById(R.id.host4));
		hostTotal = (TextView) findViewById(R.id.hostall);

		guestScoreViews.add((TextView) findViewById(R.id.guest1));
		guestScoreViews.add((TextView) findViewById(R.id.guest2));
		guestScoreViews.add((TextView) findViewById(R.id.guest3));
		guestScoreViews.add((TextView) findViewById(R.id.guest4));
		guestTotal = (TextView) findViewById(R.id.guestall);
	}

	/**
	 * score[0] is the total, score[1..4] are the periods, and any later entries are overtime
	 * periods summed into one column. For {98, 20, 25, 22, 21, 5, 5}, the total shows 98, the
	 * periods show 20, 25, 22 and 21, and overtime shows 10. Negative entries show "-". Returns
	 * true only when the overtime column is created by this call.
	 */
	private boolean updateHostScore(LiveBasketScoreModule$ScoreData data) {
		boolean overtime = false;
		if (competition != null && competition.hostteam != null) {
			hostLogo.setImageUrl(competition.hostteam.teamIcon,
					R.drawable.team_default);
		}
		if (data.score != null && data.score.length > 0) {
			if (data.score[0] < 0) {
				hostTotal.setText("-");
			} else {
				hostTotal.setText(Integer.toString(data.score[0]));
			}
			// With fewer than four periods, for example length 3, only two period views are
			// written and the rest keep their earlier text.
			int stage = Math
					.min(hostScoreViews.size(), data.score.length - 1);
			for (int index = 1; index <= stage; ++index) {
				if (data.score[index] >= 0) {
					hostScoreViews.get(index - 1).setText(
							Integer.toString(data.score[index]));
				} else {
					hostScoreViews.get(index - 1).setText("-");
				}
			}
			if (data.score.length - 1 > hostScoreViews.size()) {
				int score = 0;
				// score[0] is the total, score[1..size] are the shown periods
				for (int index = hostScoreViews.size() + 1; index < data.score.length; ++index) {
					// A negative overtime entry stops the method before any overtime column is
					// shown or updated, and it returns false.
					if (data.score[index] < 0) {
						return overtime;
					}
					score += data.score[index];
				}
				// Later calls update the existing column and return false, so no second heading is
				// added.
				if (hostOvertimeView != null) {
					hostOvertimeView.setText(Integer.toString(score));
					return overtime;
				}

				TextView textView = new TextView(context);
				textView.setGravity(Gravity.CENTER);
				textView.setTextColor(context.getResources().getColor(
						R.color.live_title));
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(
						R.dimen.dp_13));
				textView.setText(Integer.toString(score));
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						0, LayoutParams.MATCH_PARENT);
				params.weight = 1;
				// Inserted at child position 5 of the row, right after the columns the layout
				// already holds in front of it.
				hostScoreLayout.addView(textView, 5, params);
				// The column is kept outside the list, so later calls update it in place.
				hostOvertimeView = textView;
				overtime = true;
			}
		}
		return overtime;
	}

	/**
	 * Mirrors updateHostScore for the guest row, logo and overtime column.
	 */
	private boolean updateGuestScore(LiveBasketScoreModule$ScoreData data) {
		boolean overtime = false;
		if (competition != null && competition.guestteam != null) {
			guestLogo.setImageUrl(competition.guestteam.teamIcon,
					R.drawable.team_default);
		}
		if (data.score != null && data.score.length > 0) {
			if (data.score[0] < 0) {
				guestTotal.setText("-");
			} else {
				guestTotal.setText(Integer.toString(data.score[0]));
			}
			int stage = Math.min(guestScoreViews.size(), data.score.length - 1);
			for (int index = 1; index <= stage; ++index) {
				if (data.score[index] >= 0) {
					guestScoreViews.get(index - 1).setText(
							Integer.toString(data.score[index]));
				} else {
					guestScoreViews.get(index - 1).setText("-");
				}
			}
			if (data.score.length - 1 > guestScoreViews.size()) {
				int score = 0;
				// score[0] is the total, score[1..size] are the shown periods
				for (int index = guestScoreViews.size() + 1; index < data.score.length; ++index) {
					if (data.score[index] < 0) {
						return overtime;
					}
					score += data.score[index];
				}
				if (guestOvertimeView != null) {
					guestOvertimeView.setText(Integer.toString(score));
					return overtime;
				}

				TextView textView = new TextView(context);
				textView.setGravity(Gravity.CENTER);
				textView.setTextColor(context.getResources().getColor(
						R.color.live_title));
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(
						R.dimen.dp_13));
				textView.setText(Integer.toString(score));
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						0, LayoutParams.MATCH_PARENT);
				params.weight = 1;
				guestScoreLayout.addView(textView, 5, params);
				guestOvertimeView = textView;
				overtime = true;
			}
		}
		return overtime;
	}

	/**
	 * Acts only on modules whose tid matches the basketball score template. Each item is cast to
	 * ScoreData and matched by teamid against the stored host or guest team. An item matching
	 * neither team is ignored.
	 */
	@Override
	public void setModuleData(SportsModule module) {
		if (module != null
				&& "t_competition_schedule_team_basketballscore_1".equals(module.tid)
				&& module.items != null) {
			boolean overtime = false;
			for (int index = 0; index < module.items.size(); ++index) {
				LiveBasketScoreModule$ScoreData data = (LiveBasketScoreModule$ScoreData) module.items.get(index);
				if (data != null && competition != null) {
					if (competition.hostteam != null
							&& data.teamid == competition.hostteam.teamID) {
						// Results are ORed so that one newly created column on either row is
						// enough to add the heading.
						overtime |= updateHostScore(data);
					} else if (competition.guestteam != null
							&& data.teamid == competition.guestteam.teamID) {
						overtime |= updateGuestScore(data);
					}
				}
			}
			if (overtime && !overtimeTitleAdded) {
				TextView textView = new TextView(context);
				textView.setGravity(Gravity.CENTER);
				textView.setTextColor(context.getResources().getColor(
						R.color.live_dgray));
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(
						R.dimen.dp_13));
				textView.setText(R.string.live_overtime);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						0, LayoutParams.MATCH_PARENT);
				params.weight = 1;
				// Placed at index 5 in the title row so it lines up with the overtime columns
				// inserted at the same position.
				titleLayout.addView(textView, 5, params);
				overtimeTitleAdded = true;
			}
		}
	}

	@Override
	public void setCompetitionData(SportsSummary summary) {
		// Only stores the summary; the view is redrawn at the next setModuleData.
		competition = summary;
	}

	@Override
	public void setStatus(SportsStatus status) {
	}

}
