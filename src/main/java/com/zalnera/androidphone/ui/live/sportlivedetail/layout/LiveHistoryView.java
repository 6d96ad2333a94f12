/*
 * Shows a head-to-head record for two teams, with win, draw and loss texts and a three-part
 * progress bar, plus each team's recent record. setModuleData reads only the first item of the
 * module and fills three blocks from its game, host and guest histories. The head-to-head block is
 * shown or hidden to match its data. A draw count is written only when at least one of the three
 * records has draws, so with no draws anywhere the draw views keep their layout text.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.MultiSectionProgress;
import com.zalnera.androidphone.ui.live.sportlivedetail.CompetitionView;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LiveHistoryModule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsModule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsSummary;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.TeamHistory;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.TeamRecord;

public class LiveHistoryView extends LinearLayout implements CompetitionView {

	private Context context;

	private TextView hostName, guestName, winText, drawText, loseText;

	private MultiSectionProgress progress;

	/**
	 * Head-to-head record of the two teams; when it is null, the block and the progress bar are
	 * hidden.
	 */
	private TeamRecord gameHistory;

	private TeamHistory hostHistory;

	private TeamHistory guestHistory;

	/**
	 * Stored by setCompetitionData; this class does not read it.
	 */
	private SportsSummary competition;

	public LiveHistoryView(Context context) {
		this(context, null);
	}

	public LiveHistoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	private void initViews() {
		inflate(context, R.layout.live_againsthistory, this);
		setOrientation(VERTICAL);
		hostName = (TextView) findViewById(R.id.hostname);
		guestName = (TextView) findViewById(R.id.guestname);
		winText = (TextView) findViewById(R.id.win);
		loseText = (TextView) findViewById(R.id.lose);
		drawText = (TextView) findViewById(R.id.draw);
		progress = (MultiSectionProgress) findViewById(R.id.progress);
		// Colours are given in win, draw, loss order, the same order setSectionProgress receives
		// the counts in.
		progress.setColorRes(R.color.live_red, R.color.live_dgray,
				R.color.default_bule_color);
	}

	@Override
	public void setModuleData(SportsModule module) {
		if (module != null && module.items != null && module.items.size() > 0) {
			LiveHistoryModule.LiveHistoryData data = (LiveHistoryModule.LiveHistoryData) module.items.get(0);
			if (data != null) {
				gameHistory = data.gameHistory;
				hostHistory = data.hostHistory;
				guestHistory = data.guestHistory;
				if (gameHistory != null) {
					findViewById(R.id.gameHistory).setVisibility(View.VISIBLE);
					progress.setVisibility(View.VISIBLE);
					if (gameHistory.hostTeam != null) {
						hostName.setText(gameHistory.hostTeam.teamName);
					}
					if (gameHistory.guestTeam != null) {
						guestName.setText(gameHistory.guestTeam.teamName);
					}
					winText.setText(String.format(
							context.getString(R.string.win_n), gameHistory.win));
					// A draw text appears if any record has a draw. For example, with
					// gameHistory.flat 0 and hostHistory.flat 2, the head-to-head block still
					// shows 0 draws so the three blocks stay aligned.
					if (gameHistory.flat > 0
							|| (hostHistory != null && hostHistory.flat > 0)
							|| (guestHistory != null && guestHistory.flat > 0)) {
						drawText.setText(String.format(
								context.getString(R.string.draw_n),
								gameHistory.flat));
					}
					loseText.setText(String.format(
							context.getString(R.string.lose_n),
							gameHistory.lose));
					progress.setSectionProgress(gameHistory.win,
							gameHistory.flat, gameHistory.lose);
				} else {
					findViewById(R.id.gameHistory).setVisibility(View.GONE);
					progress.setVisibility(View.GONE);
				}
				// The host block is only ever made visible here. When hostHistory is null it is
				// left in whatever state it was in before.
				if (hostHistory != null) {
					findViewById(R.id.hostHistory).setVisibility(View.VISIBLE);
					if (hostHistory.team != null
							&& hostHistory.team.teamName != null) {
						String hostRecent = String.format(
								context.getString(R.string.recent_history),
								hostHistory.team.teamName);
						((TextView) findViewById(R.id.hostrecent))
								.setText(hostRecent);
					}
					// These locals shadow the winText, drawText and loseText fields; the fields
					// are not changed in this block.
					String winText = String.format(
							context.getString(R.string.win_n), hostHistory.win);
					String drawText = String.format(
							context.getString(R.string.draw_n),
							hostHistory.flat);
					String loseText = String.format(
							context.getString(R.string.lose_n),
							hostHistory.lose);
					((TextView) findViewById(R.id.hostwin)).setText(winText);
					if ((gameHistory != null && gameHistory.flat > 0)
							|| hostHistory.flat > 0
							|| (guestHistory != null && guestHistory.flat > 0)) {
						((TextView) findViewById(R.id.hostdraw))
								.setText(drawText);
					}
					((TextView) findViewById(R.id.hostlose)).setText(loseText);
				}
				// Mirrors the host block for the guest team's recent record.
				if (guestHistory != null) {
					findViewById(R.id.guestHistory).setVisibility(View.VISIBLE);
					if (guestHistory.team != null
							&& guestHistory.team.teamName != null) {
						String guestRecent = String.format(
								context.getString(R.string.recent_history),
								guestHistory.team.teamName);
						((TextView) findViewById(R.id.guestrecent))
								.setText(guestRecent);
					}
					String winText = String.format(
							context.getString(R.string.win_n), guestHistory.win);
					String drawText = String.format(
							context.getString(R.string.draw_n),
							guestHistory.flat);
					String loseText = String.format(
							context.getString(R.string.lose_n),
							guestHistory.lose);
					((TextView) findViewById(R.id.guestwin)).setText(winText);
					if ((gameHistory != null && gameHistory.flat > 0)
							|| (hostHistory != null && hostHistory.flat > 0)
							|| guestHistory.flat > 0) {
						((TextView) findViewById(R.id.guestdraw))
								.setText(drawText);
					}
					((TextView) findViewById(R.id.guestlose)).setText(loseText);
				}
			}
		}
	}

	@Override
	public void setCompetitionData(SportsSummary summary) {
		// Only stores the summary; nothing is redrawn.
		competition = summary;
	}

	@Override
	public void setStatus(SportsStatus status) {
	}

}
