/*
 * Drives the game center screen: a pager with a single page, the app-store tab fragment, under a
 * tab indicator; the back button finishes the screen and the search button opens search. attach
 * must come before clicks do anything, and setupPager before start or refresh have any effect.
 * After destroy the activity and pager are dropped, so later clicks and refreshes are ignored.
 */
package com.zalnera.androidpad.ui.gamecenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.appstore.AppStoreTabFragment;
import com.zalnera.androidpad.ui.search.SearchActivity;
import com.zalnera.androidpad.utils.viewpagerindicator.TabPageIndicator;

/**
 * Runs the game center screen: its pager (the game store page), its back and search buttons, and
 * reloading the pages (after a sign-in was left).
 */
class GameCenterController implements View.OnClickListener {

	private final Context context;
	private Activity activity;
	private ViewPager pager;
	private Button backButton;
	private TextView searchButton;

	GameCenterController(Context context) {
		this.context = context;
	}

	void attach(Activity activity) {
		this.activity = activity;
	}

	void setupPager(FragmentManager manager, ViewPager pager, TabPageIndicator indicator) {
		this.pager = pager;
		pager.setAdapter(new PageAdapter(manager, context.getString(R.string.game_center)));
		indicator.setViewPager(pager);
	}

	void setupButtons(Button back, TextView search) {
		this.backButton = back;
		this.searchButton = search;
		back.setOnClickListener(this);
		search.setOnClickListener(this);
	}

	void start() {
		if (pager != null) {
			pager.setCurrentItem(0);
		}
	}

	/** Shows the page again from its data (page: which one to show). */
	void refresh(int page) {
		// With PageAdapter answering POSITION_NONE, notifyDataSetChanged makes the pager drop its
		// fragment and ask getItem for a new one, so the page is rebuilt from scratch rather than
		// redrawn.
		if (pager != null && pager.getAdapter() != null) {
			pager.getAdapter().notifyDataSetChanged();
			pager.setCurrentItem(page);
		}
	}

	void destroy() {
		activity = null;
		pager = null;
	}

	@Override
	public void onClick(View v) {
		// Before attach or after destroy there is no screen to act on, so the click is dropped.
		if (activity == null) {
			return;
		}
		if (v == backButton) {
			activity.finish();
		} else if (v == searchButton) {
			activity.startActivity(new Intent(activity, SearchActivity.class));
		}
	}

	private static class PageAdapter extends FragmentStatePagerAdapter {
		private final String title;

		PageAdapter(FragmentManager manager, String title) {
			super(manager);
			this.title = title;
		}

		@Override
		public Fragment getItem(int position) {
			// A new fragment each time the pager asks, which is what lets refresh start the page
			// over.
			return new AppStoreTabFragment();
		}

		@Override
		public int getCount() {
			return 1;
		}

		@Override
		public int getItemPosition(Object object) {
			// Every existing fragment is reported as gone, so any data change rebuilds the page.
			return POSITION_NONE;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return title;
		}
	}
}
