/*
 * Shows how many movie tickets the user has, with a VIP-grade avatar and progress bar, or an empty
 * view worded for the user's VIP tier. Each onResume calls loadTickets, which starts
 * TicketRequester.requestTotalAsync on a worker thread. TicketCountCallback then posts a
 * TicketCountRunnable to the UI thread, which calls showTicketContent and writes the count into
 * ticketNumView. Both paths touch views bound in initViews, so that must have run first. Taps open
 * MovieTicketListActivity for unused tickets, or MovieListActivity.
 */
package com.zalnera.androidphone.ui.usercenter.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.EmptyView;
import com.zalnera.androidphone.ui.usercenter.BaseUserCenterFragment;

public class MovieTicketFragment extends BaseUserCenterFragment implements View.OnClickListener {

	private View ticketLayout = null;
	/**
	 * Package-private so TicketCountRunnable can write the count text.
	 */
	TextView ticketNumView = null;
	private View seeDetailView;
	private View useTicketView;
	private ProgressBar levelProgressBar;
	private AsyncImageView avatarView;
	private View loadingView;
	private EmptyView emptyView;

	/**
	 * Hides the spinner and shows either the ticket layout (true) or the empty view (false).
	 * TicketCountRunnable passes success && count > 0, and loadTickets passes false when offline.
	 */
	final void showTicketContent(boolean tag) {

		showLoading(false);

		if (tag) {
			emptyView.setVisibility(View.GONE);
			ticketLayout.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			ticketLayout.setVisibility(View.GONE);

		}
	}
	

	
	/**
	 * Maps the VIP grade to a progress step and one of four avatar views. Grade 0 gives 0 and
	 * avatar1, 1 or 2 give 33 and avatar2, 3 or 4 give 66 and avatar3, and 5 gives 100 and
	 * avatar4. For example, grade 4 fills the bar to 66.
	 */
	private void setupLevelAvatar(){

	  	int level = AccountPreferences.getVgsVipGrade(context);
		
		switch (level) {
			case 0:
				levelProgressBar.setProgress(0);
				avatarView = (AsyncImageView) rootView.findViewById(R.id.avatar1);
				break;
			case 1:
			case 2:
				levelProgressBar.setProgress(33);
				avatarView = (AsyncImageView) rootView.findViewById(R.id.avatar2);
				break;
			case 3:
			case 4:
				levelProgressBar.setProgress(66);
				avatarView = (AsyncImageView) rootView.findViewById(R.id.avatar3);
				break;
			case 5:
				levelProgressBar.setProgress(100);
				avatarView = (AsyncImageView) rootView.findViewById(R.id.avatar4);
				break;
		}
		
       // Avatar status 0 loads the pending avatar URL and any other status the regular one. Both
       // fall back to avatar_online.
       if (AccountPreferences.getAvatarStatus(context) == 0) {
        	avatarView.setCircleImageUrl(AccountPreferences.getPendingAvatarURL(context), R.drawable.avatar_online);
        } else {
        	avatarView.setCircleImageUrl(AccountPreferences.getAvatarURL(context), R.drawable.avatar_online);
        }
		
		avatarView.setVisibility(View.VISIBLE);
		LogUtils.debug("setLevelProgress " + levelProgressBar.getProgress());
	
	}
	
	/**
	 * SVIP is checked before VIP, so an SVIP user gets the SVIP subtitle. Only non-VIP users see
	 * the buy-VIP button.
	 */
	private void setupEmptyView() {
		emptyView.setImageRes(R.drawable.no_data_movie_ticket);
		boolean isvip = AccountPreferences.isVip(context);
		String title;
		String subtitle;
		if (AccountPreferences.isSVip(context)) {
			title = getString(R.string.ticket_vip_tips);
			subtitle = getString(R.string.ticket_svip_sub_tips);
			emptyView.setActionButton("", View.GONE);
		} else {
			if (isvip) {
				title = getString(R.string.ticket_vip_tips);
				subtitle = getString(R.string.ticket_vip_sub_tips);
				emptyView.setActionButton("", View.GONE);
			} else {
				title = getString(R.string.ticket_tips);
				subtitle = getString(R.string.ticket_sub_tips);
				emptyView.setActionButton(getString(R.string.buy_vip), View.VISIBLE);
			}
		}

		emptyView.setTitles(title, subtitle);

		// Restyles the button to 260 by 49 dp. The cast assumes RelativeLayout params; any
		// exception is logged, so the click listener below is still set.
		if (emptyView.getEmptyBtn() != null) {
			try {
				TextView action = emptyView.getEmptyBtn();
				RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) action.getLayoutParams();
				action.setBackgroundResource(R.drawable.usercenter_level_orange_btn);
				rl.width = DisplayUtil.dip2px(context, 260);
				rl.height = DisplayUtil.dip2px(context, 49);
				action.setLayoutParams(rl);
			} catch (Exception e) {
				LogUtils.error("" + e);
			}
		}

		emptyView.setBtOnClickListener(new FragmentVipClickListener(this));
	}

	/**
	 * Offline, the empty view appears at once with no request. Online, the spinner stays until
	 * TicketCountRunnable calls showTicketContent.
	 */
	private void loadTickets() {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			showTicketContent(false);
		} else {

			showLoading(true);
			TicketRequester requester = new TicketRequester(context, new TicketCountCallback(this));
			requester.requestTotalAsync();
		}
	}

	@Override
	public void initViews() {

		ticketLayout = rootView.findViewById(R.id.ticket_layout);
		emptyView = (EmptyView) rootView.findViewById(R.id.empty_layout);
		seeDetailView = rootView.findViewById(R.id.see_detail);
		seeDetailView.setOnClickListener(this);

		ticketNumView = (TextView) rootView.findViewById(R.id.ticket_num_tv);

		useTicketView = rootView.findViewById(R.id.use_ticket_tv);
		useTicketView.setOnClickListener(this);

		loadingView = rootView.findViewById(R.id.loading_view);

		levelProgressBar = (ProgressBar) rootView.findViewById(R.id.level_progressbar);
		setupLevelAvatar();

		setupEmptyView();

	}

	protected void showLoading(boolean loading) {
		if (loading) {
			loadingView.setVisibility(View.VISIBLE);
		} else {
			loadingView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_movie_ticket;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * see_detail opens the list filtered to STATUS_UNUSED through the extra_ticket_staus extra.
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.see_detail:
			Intent intent = new Intent(context, MovieTicketListActivity.class);
			intent.putExtra("extra_ticket_staus", TicketRequester.STATUS_UNUSED);
			startActivity(intent);
			break;
		case R.id.use_ticket_tv:
			startActivity(new Intent(context, MovieListActivity.class));
			break;

		default:
			break;
		}
	}

	/**
	 * The count is fetched again every time the fragment returns to the foreground, for example
	 * after VipActivity closes.
	 */
	@Override
	public void onResume() {
		super.onResume();
		loadTickets();
	}

}
