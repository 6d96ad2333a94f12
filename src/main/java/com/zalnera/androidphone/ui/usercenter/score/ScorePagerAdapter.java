/*
 * Feeds the view pager from a list of fragments in addFragment order, so in UserScoreFragment
 * index 0 is the task page and index 1 the record page.
 */
package com.zalnera.androidphone.ui.usercenter.score;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

class ScorePagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments = new ArrayList<Fragment>();
    private FragmentManager fragmentManager = null;
    public ScorePagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
    }
    public void addFragment(Fragment fragment) {
        // Every page should be added before the adapter is attached to the pager, because getCount
        // reports the list size.
        fragments.add(fragment);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
