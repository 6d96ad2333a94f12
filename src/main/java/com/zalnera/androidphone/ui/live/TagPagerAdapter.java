/*
 * Pages one fragment for each entry in the activity's tags list. The page count and titles come
 * from that list, and each page is created through activity.createFragment.
 */
package com.zalnera.androidphone.ui.live;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;


class TagPagerAdapter extends FragmentStatePagerAdapter {
    final TVListActivity activity;

    public TagPagerAdapter(TVListActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count is read from tags each time it is asked for. After the list changes,
        // notifyDataSetChanged must be called on this adapter for the pager to follow.
        return activity.tags.size();
    }

    @Override
    public Fragment getItem(int position) {
        return activity.createFragment(activity.tags.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.tags.get(position).title;
    }
}
