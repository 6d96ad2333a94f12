/*
 * Shows the two teams side by side with a support vote: icons and names, a count for each side
 * with a progress bar between them, and a center area that holds a status label or the score.
 * setCompetitionData should come before setModuleData so the team names and icons can be filled
 * in. setModuleData takes a t_battle_info module, tags the two check boxes with the topic's first
 * two options and restores any vote recorded locally. setStatus rebuilds the center area when the
 * status changes, and updateScores writes the score from the same module. A click on either box
 * raises that side's count locally, submits the tagged option and locks both boxes.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.database.VoteDao;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.MultiSectionProgress;
import com.zalnera.androidphone.ui.live.sportlivedetail.CompetitionView;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.api.TeamDetailApi;
import com.zalnera.androidphone.ui.live.sportlivedetail.api.TopicVoteApi;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.BaseTeamData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LiveVoteModule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsModule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsSummary;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.Topic;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.TopicOption;

import java.util.List;

public class LiveSupportView extends LinearLayout implements View.OnClickListener, CompetitionView {

	private Context context;

	private AsyncImageView leftIcon, rightIcon;
	private TextView leftName, rightName;
	private LinearLayout centerLayout;
	/**
	 * Null until a score layout is inflated into the center area.
	 */
	private TextView hostScoreText, guestScoreText;
	private MultiSectionProgress battleProgress;
	private TextView leftScoreText, rightScoreText;
	private CheckBox leftCheck, rightCheck;

	/**
	 * 0 while the score boxes use the live_score_ten width and 1 once they use live_score_hundred;
	 * it is reset to 0 whenever the center area is cleared.
	 */
	private int scoreWidthMode;
	private SportsSummary summary;
	private BaseTeamData hostTeam, guestTeam;
	private LiveVoteModule battleInfo;
	private Topic supportData;
	/**
	 * The last status applied by setStatus; it is null until the first call, so that call always
	 * rebuilds the center area.
	 */
	private SportsStatus status;

	public LiveSupportView(Context context) {
		this(context, null);
	}

	public LiveSupportView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		inflate(this.context, R.layout.layout_battleinfo, this);
		initViews();
	}

	/**
	 * Gives -1 for a null topic, and setModuleData treats -1 as no recorded vote.
	 */
	private long queryLocalId(Topic topic) {
		return topic != null ? VoteDao.getInstance(context).getVotedOptionId(topic.id) : -1L;
	}

	private void initViews() {
		centerLayout = (LinearLayout) findViewById(R.id.center);
		leftIcon = (AsyncImageView) findViewById(R.id.lefticon);
		rightIcon = (AsyncImageView) findViewById(R.id.righticon);
		leftName = (TextView) findViewById(R.id.leftname);
		rightName = (TextView) findViewById(R.id.rightname);
		battleProgress = (MultiSectionProgress) findViewById(R.id.battleprogress);
		leftCheck = (CheckBox) findViewById(R.id.leftbtn);
		rightCheck = (CheckBox) findViewById(R.id.rightbtn);
		leftScoreText = (TextView) findViewById(R.id.leftscore);
		rightScoreText = (TextView) findViewById(R.id.rightscore);
		battleProgress.setColorRes(R.color.live_yellow, R.color.live_fav_blue);
		battleProgress.setGravity(1, 0);
		leftCheck.setOnClickListener(this);
		leftIcon.setOnClickListener(this);
		rightCheck.setOnClickListener(this);
		rightIcon.setOnClickListener(this);

		// The dimensions are read from resources as pixel offsets, so the padding scales with
		// screen density.
		int padding12 = context.getResources().getDimensionPixelOffset(R.dimen.dp_12);
		int padding20 = context.getResources().getDimensionPixelOffset(R.dimen.dp_20);
		int padding18 = context.getResources().getDimensionPixelOffset(R.dimen.dp_18);
		setPadding(padding12, padding20, padding12, padding18);
		setBackgroundColor(context.getResources().getColor(R.color.live_bg));
	}

	/**
	 * Adds an 11 dp label to the center area. The fixed id 1 lets clearStatusViews find and remove
	 * it, and since every show method clears first, only one such label exists at a time.
	 */
	private void addTextItem(int textRes, int color) {
		TextView center = new TextView(context);
		center.setTextColor(color);
		center.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		center.setText(textRes);
		center.setId(1);
		LinearLayout.LayoutParams params =
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
		centerLayout.addView(center, params);
	}

	private void showBeforeStatus() {
		clearStatusViews();
		addTextItem(R.string.live_before, context.getResources().getColor(R.color.live_disable));
	}

	/**
	 * With a score, inflates the after-match score layout into the center area and looks up both
	 * score boxes across this whole view; without one, shows the match-over label.
	 */
	private void showAfterStatus() {
		clearStatusViews();
		if (summary != null && summary.hasScore) {
			inflate(context, R.layout.live_score_after, centerLayout);
			hostScoreText = (TextView) findViewById(R.id.hostscore);
			guestScoreText = (TextView) findViewById(R.id.guestscore);
		} else {
			addTextItem(R.string.live_over, context.getResources().getColor(R.color.live_disable));
		}
	}

	/**
	 * Works like showAfterStatus but uses the playing score layout, or a live label in the default
	 * orange colour.
	 */
	private void showPlayingStatus() {
		clearStatusViews();
		if (summary != null && summary.hasScore) {
			inflate(context, R.layout.live_score_play, centerLayout);
			hostScoreText = (TextView) findViewById(R.id.hostscore);
			guestScoreText = (TextView) findViewById(R.id.guestscore);
		} else {
			addTextItem(R.string.sports_living, context.getResources().getColor(R.color.default_orange_color));
		}
	}

	/**
	 * Removes whatever a show method added. Because the mode goes back to 0, a newly inflated
	 * score box keeps its layout width until a score above 99 forces the wide width.
	 */
	private void clearStatusViews() {
		centerLayout.removeView(findViewById(1));
		centerLayout.removeView(findViewById(R.id.divider));
		centerLayout.removeView(findViewById(R.id.hostscore));
		centerLayout.removeView(findViewById(R.id.guestscore));
		scoreWidthMode = 0;
	}

	/**
	 * Does nothing until vote data has arrived. Widths are reassigned only when the mode flips, so
	 * for example a shown score going from 99 to 120 switches both boxes to live_score_hundred once.
	 */
	private void updateScores() {
		if (battleInfo != null) {
			int currentWidthMode = 0;
			// One mode serves both boxes, e.g. host 40 + 5 = 45 with guest 100 + 0 = 100 still
			// widens both boxes, so they stay equal in width.
			if (battleInfo.firstVotes + battleInfo.totalVotes > 99
					|| battleInfo.secondVotes + battleInfo.maxVotes > 99) {
				currentWidthMode = 1;
			}
			if (hostScoreText != null) {
				// The host score shown is firstVotes plus totalVotes, and the guest score is
				// secondVotes plus maxVotes.
				hostScoreText.setText(Integer.toString(battleInfo.firstVotes + battleInfo.totalVotes));
				if (scoreWidthMode != currentWidthMode) {
					ViewGroup.LayoutParams params = hostScoreText.getLayoutParams();
					if (currentWidthMode == 1) {
						params.width = context.getResources().getDimensionPixelOffset(R.dimen.live_score_hundred);
					} else {
						params.width = context.getResources().getDimensionPixelOffset(R.dimen.live_score_ten);
					}
					hostScoreText.setLayoutParams(params);
				}
			}
			if (guestScoreText != null) {
				guestScoreText.setText(Integer.toString(battleInfo.secondVotes + battleInfo.maxVotes));
				if (scoreWidthMode != currentWidthMode) {
					ViewGroup.LayoutParams params = guestScoreText.getLayoutParams();
					if (currentWidthMode == 1) {
						params.width = context.getResources().getDimensionPixelOffset(R.dimen.live_score_hundred);
					} else {
						params.width = context.getResources().getDimensionPixelOffset(R.dimen.live_score_ten);
					}
					guestScoreText.setLayoutParams(params);
				}
			}
			// Stored even when neither score box exists, so a box inflated later is resized only
			// if the mode changes again.
			scoreWidthMode = currentWidthMode;
		}
	}

	/**
	 * Uses the module's selected index and last index as the left and right support counts, shows
	 * them as text and passes them to the progress bar; a null module changes nothing.
	 */
	public void setBattleInfo(LiveVoteModule battleInfo) {
		if (battleInfo != null) {
			int leftScore = battleInfo.getSelectedIndex();
			int rightScore = battleInfo.getLastIndex();
			leftScoreText.setText("" + leftScore);
			rightScoreText.setText("" + rightScore);
			// set battleinfo progress
			battleProgress.setSectionProgress(leftScore, rightScore);
		}
	}

	/**
	 * 投票支持
	 */
	public void submitSupport(TopicOption option) {
		// No vote is sent when the box has no option tag, which happens when the topic had fewer
		// than two options.
		if (option != null) {
			TopicVoteApi.voteAsync(supportData.id, option.id, null, context);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.lefticon:
				// The icons open team details only after module data has arrived, because
				// battleInfo and the teams are set together in setModuleData.
				if (battleInfo != null) {
					TeamDetailApi.openTeamDetail(context, hostTeam);
				}
				break;
			case R.id.righticon:
				if (battleInfo != null) {
					TeamDetailApi.openTeamDetail(context, guestTeam);
				}
				break;
			case R.id.leftbtn:
				if (battleInfo != null) {
					// The count is raised and shown before the vote is submitted, so the display
					// does not wait for the submission.
					int leftScore = battleInfo.getSelectedIndex() + 1;
					battleInfo.setSelectedIndex(leftScore);
					setBattleInfo(battleInfo);
					battleProgress.rebuildBuffer();
					submitSupport((TopicOption) leftCheck.getTag());
					// Disabling the other box and making this one unclickable allows one vote per
					// view, the same locked state that setModuleData restores.
					rightCheck.setEnabled(false);
					leftCheck.setClickable(false);
					AccountManager.reportEvent(context, "option_support");
				}
				break;
			case R.id.rightbtn:
				if (battleInfo != null) {
					// Works like the left case, but for the guest side.
					int rightScore = battleInfo.getLastIndex() + 1;
					battleInfo.setLastIndex(rightScore);
					setBattleInfo(battleInfo);
					battleProgress.rebuildBuffer();
					submitSupport((TopicOption) rightCheck.getTag());
					leftCheck.setEnabled(false);
					rightCheck.setClickable(false);
					AccountManager.reportEvent(context, "option_support");
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void setCompetitionData(SportsSummary summary) {
		this.summary = summary;
	}

	@Override
	public void setModuleData(SportsModule module) {
		// Modules with any other tid are ignored, and the cast takes a t_battle_info module to be
		// a LiveVoteModule.
		if (module != null && "t_battle_info".equals(module.tid)) {
			battleInfo = (LiveVoteModule) module;
			supportData = battleInfo.getTopic();
			if (summary != null) {
				if (summary.hostteam != null) {
					hostTeam = summary.hostteam;
					leftName.setText(hostTeam.teamName);
					leftIcon.setImageUrl(hostTeam.teamIcon, R.drawable.team_default);
				}
				if (summary.guestteam != null) {
					guestTeam = summary.guestteam;
					rightName.setText(guestTeam.teamName);
					rightIcon.setImageUrl(guestTeam.teamIcon, R.drawable.team_default);
				}
			}
			setBattleInfo(battleInfo);
			// The tags are set only when the topic has at least two options: the first option goes
			// on the left (host) box and the second on the right (guest) box.
			if (supportData != null && supportData.options != null && supportData.options.size() > 1) {
				List<TopicOption> options = supportData.options;
				leftCheck.setTag(options.get(0));
				rightCheck.setTag(options.get(1));
			}

			// check if this topic was already voted on:
			long voteId = queryLocalId(supportData);
			// A recorded id equal to the left option's id restores a left vote, e.g. recorded 7
			// against left option 7; any other recorded id, including when the left box has no
			// tag, is shown as a right vote.
			if (voteId != -1L) {
				TopicOption option = (TopicOption) leftCheck.getTag();
				if (option != null && voteId == option.id) { // vote left
					leftCheck.setChecked(true);
					rightCheck.setEnabled(false);
					leftCheck.setClickable(false);
				} else { // vote right
					rightCheck.setChecked(true);
					leftCheck.setEnabled(false);
					rightCheck.setClickable(false);
				}
			}
		}
	}

	@Override
	public void setStatus(SportsStatus status) {
		// Only a change of status rebuilds the center area; STATUS_BEFORE shows no score, so
		// updateScores is skipped for it.
		if (this.status != status) {
			switch (status) {
				case STATUS_BEFORE:
					showBeforeStatus();
					break;
				case STATUS_AFTER:
					showAfterStatus();
					updateScores();
					break;
				case STATUS_PLAYING:
					showPlayingStatus();
					updateScores();
					break;
				default:
					break;
			}
			this.status = status;
		} else {
			// A repeated status refreshes the scores only while playing. The score boxes are
			// inflated at that point if they are still missing, e.g. when an earlier
			// showPlayingStatus found no score in the summary.
			switch (status) {
				case STATUS_PLAYING:
					if (hostScoreText == null || guestScoreText == null) {
						showPlayingStatus();
					}
					updateScores();
					break;
				default:
					break;
			}
		}
	}

}
