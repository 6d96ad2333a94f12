/*
 * Supplies one page fragment per tag of the owning activity and remembers the fragments it creates
 * by position. getItem builds each page through the activity and records it, destroyItem forgets
 * it, and getFragment looks it up, so callers see only the pages the adapter currently holds.
 */
package com.zalnera.androidphone.ui.category;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

class ChannelPagerAdapter extends FragmentStatePagerAdapter {

    final ChannelListQuickActivity activity;

    public ChannelPagerAdapter(ChannelListQuickActivity activity,
                               FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    /**
     * Keyed by page position; an entry exists only between getItem and destroyItem for that
     * position.
     */
    private Map<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();

    public Fragment getFragment(int i) {
        // Returns null for a position whose fragment was never created or has been destroyed.
        return fragments.get(i);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Both destroyItem overloads drop the cached entry, whichever one the pager calls.
        fragments.remove(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        fragments.remove(position);
    }

    @Override
    public int getCount() {
        // The page count follows the size of the activity's tag list; an empty list yields no
        // pages.
        return activity.tags.size();
    }

    @Override
    public Fragment getItem(int index) {
        Fragment fragment = activity.createFragment(activity.tags.get(index));
        fragments.put(index, fragment);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.tags.get(position).title;
    }
}
