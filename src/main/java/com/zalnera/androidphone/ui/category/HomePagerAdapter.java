package com.zalnera.androidphone.ui.category;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel pages of the home tab, in the order they are added; the tab's owner replaces them
 * all when the channels change or are reordered.
 */
class HomePagerAdapter extends FragmentStatePagerAdapter {
    final HomeFragment fragment;
    private final List<Fragment> pages = new ArrayList<Fragment>();
    private final List<String> titles = new ArrayList<String>();

    HomePagerAdapter(HomeFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    void addFragment(Fragment page, String title) {
        if (page != null) {
            pages.add(page);
            titles.add(title);
        }
    }

    void clearFragments() {
        pages.clear();
        titles.clear();
    }

    /** The pages and titles in this order; the pager shows them after the change notice. */
    void setFragments(List<Fragment> newPages, List<String> newTitles) {
        pages.clear();
        titles.clear();
        pages.addAll(newPages);
        titles.addAll(newTitles);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /** Pages move or go when the channels change, so the pager asks again for each one. */
    @Override
    public int getItemPosition(Object object) {
        int index = pages.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }
}
