package com.zalnera.androidphone.ui.ms.dmp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The two pages of the media server browser: its videos (0) and the videos downloaded from it (1).
 */
class DmpPagerAdapter extends FragmentPagerAdapter {
	final DmpBrowserActivity activity;

	DmpPagerAdapter(DmpBrowserActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		return position == 0 ? activity.videoListFragment : activity.downloadListFragment;
	}

	@Override
	public int getCount() {
		return 2;
	}
}
