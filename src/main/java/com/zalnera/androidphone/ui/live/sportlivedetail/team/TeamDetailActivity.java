/*
 * Shows one team's header and three swipeable tabs (info, match history, players), and keeps the
 * tab indicator in step with the pager. onCreate binds the views, then reads the team passed in
 * the intent, shows its icon and name, and starts an async load. TeamDataHandler writes that
 * load's result into teamData and only then sets the pager adapter. Tab clicks move the pager, and
 * page changes, whether from swipes or from those clicks, move the highlighted background from
 * currentTab to the new tab.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.team;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.api.TeamDetailApi;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.BaseTeamData;

public class TeamDetailActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	AsyncImageView teamIcon;
	TextView teamName;
	ViewPager pager;
	View backButton;
	View infoTab;
	View dataTab;
	View playersTab;
	BaseTeamData teamData;
	TeamPagerAdapter pagerAdapter;
	/**
	 * The tab that currently carries the indicator background. It starts as infoTab and is cleared
	 * before another tab is highlighted.
	 */
	private View currentTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_football_team);
		initViews();
		// initViews must run first, because loadTeamData writes into teamIcon and teamName.
		loadTeamData();
	}

	private void initViews() {
		backButton = findViewById(R.id.back);
		teamIcon = (AsyncImageView) findViewById(R.id.teamicon);
		teamName = (TextView) findViewById(R.id.teamname);
		infoTab = findViewById(R.id.info);
		dataTab = findViewById(R.id.data);
		playersTab = findViewById(R.id.players);
		pager = (ViewPager) findViewById(R.id.pager);

		backButton.setOnClickListener(this);
		infoTab.setOnClickListener(this);
		dataTab.setOnClickListener(this);
		playersTab.setOnClickListener(this);
		pager.setOnPageChangeListener(this);

		// Built here, but attached to the pager only by TeamDataHandler once the full team data
		// has loaded, so no tab fragment exists before then.
		pagerAdapter = new TeamPagerAdapter(this, getSupportFragmentManager());

		currentTab = infoTab;
	}

	private void loadTeamData() {
		// The extra is keyed by the class's simple name. Without it, the header stays unset and
		// nothing is loaded.
		teamData = (BaseTeamData) getIntent().getSerializableExtra(BaseTeamData.class.getSimpleName());
		if (teamData != null) {
			teamIcon.setImageUrl(teamData.teamIcon, R.drawable.team_default);
			teamName.setText(teamData.teamName);
			TeamDetailApi.loadTeamAsync(teamData.teamID, new TeamDataHandler(this));
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish on every call to finish, so the closing slide animation replaces
		// the default transition.
		overridePendingTransition(R.anim.enter_right, R.anim.leave_right);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.info:
			currentTab.setBackgroundResource(0);
			infoTab.setBackgroundResource(R.drawable.live_team_indicator);
			// Indexes 0, 1 and 2 must match the page order in TeamPagerAdapter.getItem.
			pager.setCurrentItem(0, true);
			currentTab = infoTab;
			break;
		case R.id.data:
			currentTab.setBackgroundResource(0);
			dataTab.setBackgroundResource(R.drawable.live_team_indicator);
			pager.setCurrentItem(1, true);
			currentTab = dataTab;
			break;
		case R.id.players:
			currentTab.setBackgroundResource(0);
			playersTab.setBackgroundResource(R.drawable.live_team_indicator);
			pager.setCurrentItem(2, true);
			currentTab = playersTab;
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Any position other than 0 or 1 highlights the players tab, which holds because the pager
		// has exactly three pages.
		if (position == 0) {
			currentTab.setBackgroundResource(0);
			infoTab.setBackgroundResource(R.drawable.live_team_indicator);
			currentTab = infoTab;
		} else if (position == 1) {
			currentTab.setBackgroundResource(0);
			dataTab.setBackgroundResource(R.drawable.live_team_indicator);
			currentTab = dataTab;
		} else {
			currentTab.setBackgroundResource(0);
			playersTab.setBackgroundResource(R.drawable.live_team_indicator);
			currentTab = playersTab;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reported on every start, so returning to this screen from another activity counts again.
		AccountManager.reportEvent(getApplicationContext(), "teampage_vv");
	}
}
