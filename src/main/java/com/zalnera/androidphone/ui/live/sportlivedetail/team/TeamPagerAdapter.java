/*
 * Supplies the three tab pages in the order info, history, players. Each page is built from the
 * activity's teamData when it is first needed. FragmentPagerAdapter calls getItem only when a
 * page's fragment is not yet in the fragment manager, so the data has to be loaded before the
 * adapter is attached.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.team;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class TeamPagerAdapter extends FragmentPagerAdapter {
	final TeamDetailActivity activity;
	private TeamDetailFragment detailFragment;
	private TeamHistoryFragment historyFragment;
	private TeamPlayersFragment playersFragment;

	public TeamPagerAdapter(TeamDetailActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment;
		if (position == 0) {
			detailFragment = new TeamDetailFragment();
			// A missing teamData passes a null profile, which the detail page shows as its
			// placeholder.
			detailFragment.setTeamProfile(activity.teamData != null ? activity.teamData.profile : null);
			fragment = detailFragment;
		} else if (position == 1) {
			historyFragment = new TeamHistoryFragment();
			historyFragment.setTeamData(activity.teamData);
			fragment = historyFragment;
		} else if (position == 2) {
			playersFragment = new TeamPlayersFragment();
			playersFragment.setTeamData(activity.teamData);
			fragment = playersFragment;
		} else {
			// getCount limits positions to 0 through 2, so this branch serves only positions
			// outside that range.
			fragment = new Fragment();
		}
		return fragment;
	}
}
