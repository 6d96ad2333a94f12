package com.zalnera.androidphone.ui.category;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The rank pages of the cartoon charts, one a tag, in the order they were added, with the tag's
 * title on the tab strip.
 */
class RankPagerAdapter extends FragmentPagerAdapter {

    final CartoonRankActivity activity;
    private final List<Fragment> fragments = new ArrayList<Fragment>();
    private final List<String> titles = new ArrayList<String>();

    RankPagerAdapter(CartoonRankActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title == null ? "" : title);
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
