package com.zalnera.android.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/** The pages of a tabbed pager: one fragment a tab, with the tab's title, in the order added. */
public class TabFragmentAdapter extends FragmentPagerAdapter {

	private final ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private final ArrayList<CharSequence> titles = new ArrayList<CharSequence>();

	public TabFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	public void addTab(Fragment fragment, CharSequence title) {
		fragments.add(fragment);
		titles.add(title);
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}
