/*
 * Pager adapter that serves a list of tab fragments and their titles, replaced as a whole through
 * setPages, and keeps an attached tab strip in step with each change.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.zalnera.androidphone.ui.category.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SportsContentAdapter extends FragmentStatePagerAdapter {

    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private PagerSlidingTabStrip tabStrip;

    public SportsContentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setTabStrip(PagerSlidingTabStrip tabStrip) {
        this.tabStrip = tabStrip;
    }

    /**
     * If either collection is null, the current pages stay; otherwise both lists are rebuilt in
     * iteration order, and a fixed title is appended when titles fall short, so three titles with
     * four fragments give four titles.
     */
    public void setPages(Collection<String> ts, Collection<Fragment> fs) {
        if (ts == null || fs == null) {
            return;
        }
        titles.clear();
        fragments.clear();

        titles.addAll(ts);
        fragments.addAll(fs);
        if (titles.size() < fragments.size()) {
            titles.add("未知");
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Returning POSITION_NONE makes the ViewPager drop and rebuild every page on each refresh, so
     * a new fragment list from setPages actually shows.
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

        if (tabStrip != null) {
            tabStrip.notifyDataSetChanged();
        }
    }

}
