package com.zalnera.androidphone.ui.live;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zalnera.android.data.model.CMSDimension$Tag;

/**
 * Reads activity.tags on every call, so the adapter must be notified whenever that list changes.
 * Each page fragment is built by createFragment.
 */
class TagPagerAdapter extends FragmentStatePagerAdapter {
    final TVListActivity activity;

    public TagPagerAdapter(TVListActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.tags.size();
    }

    @Override
    public Fragment getItem(int position) {
        return activity.createFragment((CMSDimension$Tag) activity.tags.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ((CMSDimension$Tag) activity.tags.get(position)).title;
    }
}
