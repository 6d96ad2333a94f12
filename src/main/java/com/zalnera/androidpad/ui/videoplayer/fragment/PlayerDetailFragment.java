/*
 * LinearLayout side panel beside the player, holding a tab group, a comment view, and either an
 * episode selector or a live channel selector. setVideoInfo and setLiveInfo switch mode by
 * clearing the other data source. On-demand mode rebuilds at once, while live mode rebuilds after
 * 500 ms. refreshLayout creates the selector, sets separator and tab visibility, assigns the
 * comment id, clears the tab check and then posts RefreshRunnable. showPanel and hidePanel change
 * the bottom margin and tab visibility.
 */
package com.zalnera.androidpad.ui.videoplayer.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.EpisodeInfo;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.detail.helper.DetailHelper;
import com.zalnera.androidpad.ui.detail.helper.DetailMovieHelper;
import com.zalnera.androidpad.ui.videoplayer.PlayerCallback;
import com.zalnera.androidpad.ui.videoplayer.layout.PlayerCommentView;
import com.zalnera.androidpad.ui.videoplayer.layout.PlayerLiveSelectView;
import com.zalnera.androidpad.ui.videoplayer.layout.PlayerSelectView;
import com.zalnera.androidpad.ui.videoplayer.listener.CommentListener;

public class PlayerDetailFragment extends LinearLayout {

	LinearLayout detailContainer;
	TextView titleText;
	private RadioGroup tabGroup;
	PlayerCommentView commentView;
	PlayerSelectView selectView;
	PlayerLiveSelectView liveSelectView;
	PlayerCallback playerListener;
	CommentListener commentListener;

	/**
	 * Taken from setLiveInfo. When it is false in live mode, the tab group is hidden by
	 * refreshLayout and not re-shown by hidePanel.
	 */
	private boolean liveFlag;

	/**
	 * Data for on-demand mode, and null in live mode. refreshLayout dereferences it when
	 * liveChannel is null.
	 */
	private ChannelInfo videoInfo;
	/**
	 * A non-null value selects live mode throughout the layout logic.
	 */
	VideoItem liveChannel;

	private RadioGroup.OnCheckedChangeListener checkedListener = new CheckedChangeListener(
			this);

	public PlayerDetailFragment(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		detailContainer = (LinearLayout) findViewById(R.id.player_detail_container);
		titleText = (TextView) findViewById(R.id.player_detail_title);
		tabGroup = (RadioGroup) findViewById(R.id.player_tab);
	}

	/**
	 * commentView is created once and reused. The live or episode selector is recreated on every
	 * call, replacing the previous one.
	 */
	final void refreshLayout() {
		int videoId = 0;
		boolean userLive = liveChannel != null;
		if (commentView == null) {
			commentView = new PlayerCommentView(getContext());
		}
		if (userLive) {
			liveSelectView = new PlayerLiveSelectView(getContext());
			liveSelectView.setup(new LiveSelectCallback(this), liveChannel, 0);
		} else {
			selectView = new PlayerSelectView(getContext(), itemClickListener);
		}
		tabGroup.setOnCheckedChangeListener(checkedListener);
		tabGroup.setVisibility(View.VISIBLE);

		// live channel init
		if (userLive) {
			findViewById(R.id.player_select_seperator_left).setVisibility(
					View.GONE);
			findViewById(R.id.player_select_seperator_right).setVisibility(
					View.GONE);
			if (!liveFlag) {
				tabGroup.setVisibility(View.GONE);
			}

			videoId = liveChannel.getChannelId();

			LayoutParams lp = new LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			commentView.setLayoutParams(lp);
			liveSelectView.setLayoutParams(lp);

		} else {
			if (isPaidVideo()) {
				findViewById(R.id.player_select_seperator_left).setVisibility(
						View.GONE);
				findViewById(R.id.player_select_seperator_right)
						.setVisibility(View.GONE);
			} else {
				findViewById(R.id.player_select_seperator_left).setVisibility(
						View.VISIBLE);
				findViewById(R.id.player_select_seperator_right)
						.setVisibility(View.VISIBLE);
			}
			// The id is truncated to int, and in both modes it builds the comment id with the
			// "Movie" type.
			videoId = (int) videoInfo.getVid();
			selectView.setData(videoInfo, false);

			LayoutParams lp = new LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			commentView.setLayoutParams(lp);
			selectView.setLayoutParams(lp);

		}

		commentView.setVideoId(DetailMovieHelper.buildCommentId(videoId
				+ "", "Movie"));

		// Clears any tab selection before RefreshRunnable runs on a later UI-thread pass.
		tabGroup.clearCheck();

		post(new RefreshRunnable(this));
	}

	/**
	 * Paid means a nonzero pay field on the video. For a series, it also means the EpisodeInfo for
	 * the first list entry's sourceId has pay "1". A null videoInfo or an empty list gives false.
	 */
	private boolean isPaidVideo() {
		if (videoInfo != null) {
			if (videoInfo.pay != 0) {
				return true;
			}
			if (videoInfo.isSeries() && videoInfo.getVideoList() != null
					&& videoInfo.getVideoList().size() > 0) {
				int episodePay = ((VideoInfo) videoInfo.getVideoList().get(0)).sourceId;
				EpisodeInfo h = DetailHelper.getEpisodeInfo(videoInfo, episodePay);
				if (h != null && "1".equals(h.pay)) {
					return true;
				}
			}
		}
		return false;
	}

	public void collapseSelect() {
		if (selectView != null && selectView.isStorageVisible()) {
			selectView.setStorageVisible(false);
		}
	}

	private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

	public void setVideoInfo(ChannelInfo vInfo) {
		// Compared by reference, so passing the same object again neither refreshes nor resets the
		// titles.
		if (videoInfo != vInfo) {
			liveChannel = null;
			videoInfo = vInfo;
			titleText.setText(R.string.player_episode_title);
			((TextView) findViewById(R.id.player_select_label))
					.setText(R.string.player_episode_title);
			refreshLayout();
		}
	}

	public void setLiveInfo(VideoItem vItem, boolean defaultChannelNumber) {
		// liveFlag changes only when a different item arrives. The 500 ms delayed refresh means
		// live views are not built right away.
		if (liveChannel != vItem) {
			liveFlag = defaultChannelNumber;
			videoInfo = null;
			liveChannel = vItem;
			titleText.setText(R.string.player_live_title);
			((TextView) findViewById(R.id.player_select_label))
					.setText(R.string.player_live_title);

			postDelayed(new DelayedRefreshRunnable(this), 500);

		}
	}

	/**
	 * Does nothing until a selectView has been created.
	 */
	public void setEpisode(VideoInfo info) {
		if (selectView != null) {
			selectView.selectEpisode(info);
		}
	}

	public void setListeners(PlayerCallback pcb, CommentListener list) {
		playerListener = pcb;
		commentListener = list;
	}

	public void setLiveSelection(String category, String channel) {
		if (liveSelectView != null) {
			liveSelectView.setSelectedDate(category, channel);
		}
	}

	/**
	 * The parent must use RelativeLayout params. The 70 dp margin becomes 140 px at density 2.0.
	 * Clicking the label comes before the tab group is hidden.
	 */
	public void showPanel() {
		((RelativeLayout.LayoutParams) getLayoutParams()).bottomMargin = (int) (70 * getResources()
				.getDisplayMetrics().density);
		findViewById(R.id.player_select_label).performClick();
		setVisibility(View.VISIBLE);
		tabGroup.setVisibility(View.GONE);
	}

	/**
	 * The panel stays visible. Only the margin, padding and tab group are restored, and the tabs
	 * come back only in on-demand mode or when liveFlag is set.
	 */
	public void hidePanel() {
		((RelativeLayout.LayoutParams) getLayoutParams()).bottomMargin = 0;
		detailContainer.setPadding(0, 0, 0, 0);
		if (liveFlag || liveChannel == null)
			tabGroup.setVisibility(View.VISIBLE);
		setVisibility(View.VISIBLE);
	}

}
